/*
 * Top-level standard catalog with one "Doctor" group whose sub-items come from
 * GeneralSpecialtyList.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.util.ArrayList;

final class DoctorCategoryList extends ArrayList<SpecialtyItem> {
    DoctorCategoryList() {
        add(new SpecialtyItem("Doctor", "flaticon_doc", new GeneralSpecialtyList(this)));
    }
}
