package com.lt.plugin.ht.model;

/**
 * bindTag's request: the tags to add.
 */
public class TagRequest {
    public String[] tags;
}
