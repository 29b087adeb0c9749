/*
 * Builds a fixed, ordered list of eleven leaf specialty entries, each with a display name, an icon
 * key and a description. DoctorCategoryList creates it and nests it as its "Doctor" group's
 * sub-items, and SpecialtyCatalog exposes that tree as the standard catalog.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.util.ArrayList;

class GeneralSpecialtyList extends ArrayList<SpecialtyItem> {
    /**
     * Back reference to the category list that created this list.
     */
    final DoctorCategoryList owner;

    GeneralSpecialtyList(DoctorCategoryList doctorCategoryList) {
        this.owner = doctorCategoryList;

        add(new SpecialtyItem("General", "flaticon_doc", "General Physician"));
        add(new SpecialtyItem("Skin", "flaticon_single_hair", "Skin/Hair Specialist"));
        add(new SpecialtyItem("Sexual Problems", "flaticon_sexology", "Sexual Health Specialist"));
        add(new SpecialtyItem("Women", "flaticon_pregnant", "Gynae"));
        add(new SpecialtyItem("Psychiatrist", "flaticon_brain", "Mental Health Doctor"));
        add(new SpecialtyItem("Dentist/Teeth", "flaticon_healthy_tooth", "Dentist"));
        add(new SpecialtyItem("Eye", "flaticon_eye", "Eye Specialist"));
        // As in the alternate list, this icon value holds three dot-joined icon names.
        add(new SpecialtyItem("Ear.Nose.Throat", "flaticon_ear.flaticon_nose.flaticon_throat", "ENT Specialist"));
        add(new SpecialtyItem("Child", "flaticon_baby", "Children's Doctor"));
        add(new SpecialtyItem("Bones/Joint", "flaticon_bone_fracture", "Bone Specialist"));
        add(new SpecialtyItem("Naturopathy/Yoga", "flaticon_yoga_stick", "Yoga Expert"));
    }

}
