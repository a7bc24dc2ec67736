/*
 * Pairs a module name with its list of options, each option holding an id, a name and an image
 * string.
 */
package com.evneren.gugu.data.model.common;

import java.util.List;

public class CommonMenu {
    public String module;
    public List<CommonMenuOptions> options;

    public class CommonMenuOptions{
        public String option_id;
        public String option_name;
        public String option_img;
    }
}
