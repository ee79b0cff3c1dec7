package com.evneno.shxt.entity;

/**
 * 发送验证码
 *
 */
public class Sendvercode {

}
