/*
 * Empty class with no fields or methods.
 */
package com.evneno.shxt.entity;

public class NoDataEntity {

}
