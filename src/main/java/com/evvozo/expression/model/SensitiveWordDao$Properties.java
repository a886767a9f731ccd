package com.evvozo.expression.model;

import de.greenrobot.dao.Property;

public class SensitiveWordDao$Properties {
    /**
     * The ordinal matches the column offset, and true marks ID as the primary key.
     */
    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
}
