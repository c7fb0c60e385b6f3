package app.helper.text.common;

import java.util.ArrayList;

public class Builders {

    /** A new empty list. */
    public static <T> ArrayList<T> create() {
        return new ArrayList<>();
    }
}
