/*
 * Holds NumberPrice, a serializable nested type with no fields.
 */
package rs.dhb.manager.placeod.model;

import java.io.Serializable;

public class MCartOfflineOptionsModel {

    public static class NumberPrice implements Serializable {
    }
}
