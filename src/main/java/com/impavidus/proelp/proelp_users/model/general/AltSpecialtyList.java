/*
 * Builds a fixed, ordered list of ten leaf specialty entries, each with a display name, an icon
 * key and a description. DoctorCategoryAltList creates it and nests it as the sub-items of its
 * single group entry, passing itself in as owner.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.util.ArrayList;

class AltSpecialtyList extends ArrayList<SpecialtyItem> {

    /**
     * Back reference to the category list whose group entry holds this list.
     */
    final DoctorCategoryAltList owner;

    AltSpecialtyList(DoctorCategoryAltList doctorCategoryAltList) {
        this.owner = doctorCategoryAltList;

        add(new SpecialtyItem("General Doctor", "flaticon_doc", "General Doctor"));
        add(new SpecialtyItem("Dermatologist", "flaticon_single_hair", "Skin/Hair/Nails Specialist"));
        add(new SpecialtyItem("Sexologist", "flaticon_sexology", "Sexual Health Specialist"));
        add(new SpecialtyItem("Urologist", "flaticon_kidneys", "Urologist"));
        add(new SpecialtyItem("Gynaecologist", "flaticon_pregnant", "Women's Doctor"));
        add(new SpecialtyItem("Pediatrician", "flaticon_baby", "Kids' Doctor"));
        // This icon string joins three icon names with dots instead of naming one.
        add(new SpecialtyItem("Ear Nose Throat", "flaticon_ear.flaticon_nose.flaticon_throat", "ENT Specialist"));
        add(new SpecialtyItem("Cosmetologist", "flaticon_face_mask", "Cosmetologist"));
        add(new SpecialtyItem("Counselling", "flaticon_lifestyle", "Counsellor"));
        add(new SpecialtyItem("Dietitian and Nutritionist", "flaticon_food_bowl", "Nutritionist"));
    }

}
