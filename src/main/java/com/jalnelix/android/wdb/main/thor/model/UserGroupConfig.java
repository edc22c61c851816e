/*
 * Serializable holder for a single public jump URL field, read and written directly.
 */
package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;

public class UserGroupConfig implements Serializable {
    public String jumpUrl;
}
