// Stand-in for MultipleImageSelect's com.darsh.multipleimageselect.helpers.Constants.
package com.darsh.multipleimageselect.helpers;

public class Constants {
    /**
     * How many images may be selected at most.
     */
    public static int limit = 10;
}
