/*
 * Serializable type with no fields that declares only its serialVersionUID.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
	private static final long serialVersionUID = -4145707136065811933L;
}
