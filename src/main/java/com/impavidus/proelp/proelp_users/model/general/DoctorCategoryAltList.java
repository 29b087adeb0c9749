/*
 * Top-level alternate catalog with one "Doctor" group whose sub-items come from AltSpecialtyList.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.util.ArrayList;

final class DoctorCategoryAltList extends ArrayList<SpecialtyItem> {
    DoctorCategoryAltList() {
        add(new SpecialtyItem("Doctor", "flaticon_doc", new AltSpecialtyList(this)));
    }
}
