package com.lt.plugin.ht.model;

/**
 * bindAlias's request: the alias to set.
 */
public class AliasRequest {
    public String alias;
}
