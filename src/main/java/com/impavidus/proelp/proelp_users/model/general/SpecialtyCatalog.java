/*
 * Holds both specialty trees as static lists built once when the class loads, and picks one of
 * them per call.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.content.Context;

import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

public class SpecialtyCatalog {

    public static List<SpecialtyItem> standardSpecialties = new DoctorCategoryList();

    public static List<SpecialtyItem> alternateSpecialties = new DoctorCategoryAltList();

    public static List<SpecialtyItem> getSpecialties(Context context) {
        // The network check decides the tree; both lists are shared, so a change made by one
        // caller is seen by all.
        if (CommonUtils.isKenyaNetwork(context)) return alternateSpecialties;
        return standardSpecialties;
    }
}
