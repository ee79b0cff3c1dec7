/*
 * Read-only notice with an id, a title, a creation time and a rich text body. It is Serializable,
 * so the whole object can be serialised.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

/** A notice. */
public class NoticeEntity implements Serializable {
    private String id;
    private String postTitle;
    private String createTime;
    private String richText;

    public String getId() {
        return id;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRichText() {
        return richText;
    }
}
