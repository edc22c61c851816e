package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;

public class DrainageRequest implements Serializable{
    public String content;
}
