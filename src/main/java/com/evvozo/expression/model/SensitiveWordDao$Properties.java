package com.evvozo.expression.model;

import de.greenrobot.dao.f;

public class SensitiveWordDao$Properties {
    /**
     * The ordinal matches the column offset, and true marks ID as the primary key.
     */
    public final static f Id = new f(0, String.class, "id", true, "ID");
    public final static f Keyword = new f(1, String.class, "keyword", false, "KEYWORD");
    public final static f Version = new f(2, String.class, "version", false, "VERSION");
}
