package com.evneno.shxt.entity;

/** One disclosed document of a product. */
public class InformationDisclosure {
    private String imgSrc;

    public String getImgSrc() {
        return imgSrc;
    }
}
