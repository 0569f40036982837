package com.ralvevio.checker.mobilebalancechecker.model;

/**
 * One row of a tab: a code to dial ("CALL") or to text ("SMS"), and the key its tab saves under.
 * Utils stores lists of it with Gson.
 */
public class DataModel {

    private String name;
    private String code;
    private String type;
    private String fragment;

    public DataModel(String name, String code, String type, String fragment) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getFragment() {
        return fragment;
    }
}
