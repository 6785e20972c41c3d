/*
 * Gson fills these public fields straight from the JSON answer, matching each field to the key of
 * the same name.
 */
package com.callarex.echomirroreffects.adds;

import java.util.List;

/**
 * The icon-ad server's answer: the apps to show, each with its name, icon URL and store link.
 */
public class IconAdds {
    public List<Data> data;

    public static class Data {
        public String name;
        public String icon;
        public String link;
    }
}
