/*
 * Holds the app's fixed content in static arrays built once, when the class is first loaded:
 * article records, themed article lists, a list of category entries that each wrap one themed
 * list, and five lists of food and drink entries. Each HealthArticle is built from a drawable
 * resource id, a title, an HTML file name, a second string that is empty in many entries, and an
 * image file name. Each BlogPost pairs a label and a drawable with one themed array and an image
 * file name, so categories reads those arrays by reference. allArticles is not the union of the
 * themed arrays: it lacks the office-desk, winter-cold and travelling articles, and it holds the
 * avocado article, which no themed array lists. The file ends with mutable integer settings that
 * any code can read or overwrite.
 */
package main.java.com.impavidus.proelp.proelp_users.content;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.model.general.BlogPost;
import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;
import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

/**
 * Static initializers run in the order the fields appear, and naming a static field by its simple
 * name before its declaration is a compile error, so every themed array must stay above
 * categories. Each entry comes from its own new call, so an article listed in both allArticles and
 * a themed array, such as the hair fall one, is two distinct objects, and comparing them with ==
 * finds no match. The final modifier fixes each array reference but not its slots, so any caller
 * can replace elements for the whole process. Image names end in .jpg, .jpeg or .png, so readers
 * must use the string as given rather than derive it from the HTML name. In the category list,
 * each image matches its array's first article except Mental, which uses its second.
 */
public class ArticleCatalog{
    // Health Articles
    public static final HealthArticle[] allArticles = new HealthArticle[]{

            new HealthArticle(
                    R.drawable.natural_ways_reduce_hairfall,
                    "4 natural ways to reduce hair fall!",
                    "natural_ways_reduce_hairfall.html",
                    "_5WRYmKcILQ", "natural_ways_reduce_hairfall.jpg"
            ),
            new HealthArticle(
                    R.drawable.yoga_paranayama,
                    "Get stress free the ‘PRANAYAMA’ way!",
                    "yoga_paranayama.html",
                    "I7wxHDnA_xM",
                    "yoga_paranayama.jpg"
            ),

            new HealthArticle(
                    R.drawable.yoga_breathing_and_pranayama,
                    "Yoga Asana - KAPALBHATI",
                    "yoga_breathing_and_pranayama.html",
                    "rZ9cE6VuDZo",
                    "yoga_breathing_and_pranayama.jpg"
            ),

            new HealthArticle(
                    R.drawable.hair_packs_rid_dandruff_naturally,
                    "Here are 5 hair packs to get rid of dandruff naturally!",
                    "hair_packs_rid_dandruff_naturally.html",
                    "XXy6YIgaljw",
                    "hair_packs_rid_dandruff_naturally.jpg"
            ),

            new HealthArticle(
                    R.drawable.yoga_tips,
                    "General guidelines for Yoga practice",
                    "yoga_general_guidelines.html",
                    "",
                    "yoga_general_guidelines.jpg"
            ),
            new HealthArticle(
                    R.drawable.monolingual_vs_bilingual_aging_brain,
                    "Did you know – Bilinguals are smarter?!",
                    "monolingual_vs_bilingual_aging_brain.html",
                    "MMmOLN5zBLY",
                    "monolingual_vs_bilingual_aging_brain.jpg"


            ),
            new HealthArticle(
                    R.drawable.antibiotic_resistance,
                    "Antibiotic Resistance: No Longer a Prediction for the Future",
                    "antibiotic_resistance.html",
                    "znnp-Ivj2ek",
                    "antibiotic_resistance.jpg"
            ),
            new HealthArticle(
                    R.drawable.happy_cabbage_day,
                    "Happy World Cabbage Day",
                    "happy_cabbage_day.html",
                    "h1MT5PkPA4k",
                    "happy_cabbage_day.jpg"
            ),
            new HealthArticle(
                    R.drawable.akshay_kumar_no_gym_fit_body,
                    "7 Ways to Stay Fit, Khiladi Bhaiya Style",
                    "akshay_kumar_no_gym_fit_body.html",
                    "g6tAgaNox",
                    "akshay_kumar_no_gym_fit_body.jpg"
            ),
            new HealthArticle(
                    R.drawable.lose_belly_fat,
                    "From Pot Belly to Hot Belly – 6 Exercises to Lose Belly Fat",
                    "lose_belly_fat.html",
                    "fcN37TxBE_s",
                    "lose_belly_fat.jpg"
            ),
            new HealthArticle(
                    R.drawable.eye_doctors_screens,
                    "How Doctors Want You to See Screens so That You Don’t See Them",
                    "eye_doctors_screens.html",
                    "",
                    "eye_doctors_screens.jpg"
            ),
            new HealthArticle(
                    R.drawable.drinks_increase_height,
                    "5 Drinks That Do a Better Job than Complan to Increase Height",
                    "drinks_increase_height.html",
                    "Cpa-xS0UPfc",
                    "drinks_increase_height.jpg"
            ),
            new HealthArticle(
                    R.drawable.world_cancer_day_myths,
                    "8 Most Common Cancer Myths Busted!",
                    "world_cancer_day_myths.html",
                    "QDQ0FjP7J-c",
                    "world_cancer_day_myths.jpg"
            ),
            new HealthArticle(
                    R.drawable.health_friendly_workplace_sit_computer,
                    "6 Exercises You Must Try if You Sit by The PC All Day",
                    "health_friendly_workplace_sit_computer.html",
                    "vLPfP1oRJFM",
                    "health_friendly_workplace_sit_computer.jpg"
            ),
            new HealthArticle(
                    R.drawable.food_mind_body_quick_tips_busy_professionals,
                    "Food for Your Mind and Body – Quick Tips for Busy Professionals",
                    "food_mind_body_quick_tips_busy_professionals.html",
                    "jhKaiUk3ZX8",
                    "food_mind_body_quick_tips_busy_professionals.jpg"
            ),
            new HealthArticle(
                    R.drawable.katrina_kaif_hair_dye_natural_substitutes,
                    "Katrina Kaif Spends Lakhs on Hair Dye, But we Suggest You go With These Natural Substitutes",
                    "katrina_kaif_hair_dye_natural_substitutes.html",
                    "dmVGdtHzdf8",
                    "katrina_kaif_hair_dye_natural_substitutes.jpg"
            ),
            new HealthArticle(
                    R.drawable.zika_virus,
                    "5 Things Every Indian Should Know About Zika Virus",
                    "zika_virus.html",
                    "H_n7hOweLMk",
                    "zika_virus.jpg"
            ),
            new HealthArticle(
                    R.drawable.reduce_stress_anxiety,
                    "7 Ways to Naturally Win Over Stress and Anxiety",
                    "reduce_stress_anxiety.html",
                    "1XmFXaKbzog",
                    "reduce_stress_anxiety.jpg"
            ),

            new HealthArticle(
                    R.drawable.food_healthy_liver,
                    "10 Must-Have Foods for the Healthiest Liver Ever",
                    "food_healthy_liver.html",
                    "0DTeSAQWpaE",
                    "food_healthy_liver.jpg"
            ),
            new HealthArticle(
                    R.drawable.do_not_self_medicate,
                    "5 Reasons Why You Should Not Self Medicate",
                    "do_not_self_medicate.html",
                    "",
                    "do_not_self_medicate.jpg"
            ),
            new HealthArticle(
                    R.drawable.irregular_sleep_hurts_mind_body,
                    "How Irregular Sleep Hurts Your Mind And Body",
                    "irregular_sleep_hurts_mind_body.html",
                    "",
                    "irregular_sleep_hurts_mind_body.jpg"
            ),
            new HealthArticle(
                    R.drawable.avocado_nutritional_benefit,
                    "Avocado and its nutritional Benefits",
                    "avocado_nutritional_benefit.html",
                    "",
                    "avocado_nutritional_benefit.jpg"
            ),
            new HealthArticle(
                    R.drawable.regular_dentist_visit_brushing,
                    "Why a regular visit to the dentist is important?",
                    "regular_dentist_visit_brushing.html",
                    "",
                    "regular_dentist_visit_brushing.jpg"
            ),
            new HealthArticle(
                    R.drawable.diabetes_prevention_diet,
                    "The right diet for diabetes prevention",
                    "diabetes_prevention_diet.html",
                    "",
                    "diabetes_prevention_diet.jpg"
            ),
            new HealthArticle(
                    R.drawable.oral_hygience_prevent_tooth_decay_caries,
                    "Oral hygiene – How to prevent caries (tooth decay)?",
                    "oral_hygience_prevent_tooth_decay_caries.html",
                    "",
                    "oral_hygience_prevent_tooth_decay_caries.jpeg"
            ),
            new HealthArticle(
                    R.drawable.food_healthy_hair,
                    "Top 10 Foods for Healthy Hair",
                    "food_healthy_hair.html",
                    "",
                    "food_healthy_hair.jpg"
            ),
            new HealthArticle(
                    R.drawable.unusual_health_facts,
                    "5 Health Facts you thought weren’t true",
                    "unusual_health_facts.html",
                    "",
                    "unusual_health_facts.jpg"
            ),
            new HealthArticle(
                    R.drawable.healthy_last_minute_lunch_work,
                    "5 Foods to Keep at Work for Healthy Last-Minute Lunches",
                    "healthy_last_minute_lunch_work.html",
                    "",
                    "healthy_last_minute_lunch_work.png"
            ),
            new HealthArticle(
                    R.drawable.home_cooked_food_healthy,
                    "Greatness of home cooked food",
                    "home_cooked_food_healthy.html",
                    "",
                    "home_cooked_food_healthy.jpg"
            )


    };



    //Disease Articles
    public static final HealthArticle[] diseaseArticles = new HealthArticle[]{

            new HealthArticle(
                    R.drawable.winter_cold_prevention,
                    "11 Insanely Easy Ways to Fight Winter Cold",
                    "winter_cold_prevention.html",
                    "YxFaC15lpeQ",
                    "winter_cold_prevention.png"
            ),
            new HealthArticle(
                    R.drawable.travelling_prevent_diseases,
                    "3 Diseases You Can Prevent Just by Travelling",
                    "travelling_prevent_diseases.html",
                    "cB46QKd-JX4",
                    "travelling_prevent_diseases.jpg"
            ),
            new HealthArticle(
                    R.drawable.zika_virus,
                    "5 Things Every Indian Should Know About Zika Virus",
                    "zika_virus.html",
                    "H_n7hOweLMk",
                    "zika_virus.jpg"
            ),

            new HealthArticle(
                    R.drawable.antibiotic_resistance,
                    "Antibiotic Resistance: No Longer a Prediction for the Future",
                    "antibiotic_resistance.html",
                    "znnp-Ivj2ek",
                    "antibiotic_resistance.jpg"
            ),

    };


    //General Articles
    public static final HealthArticle[] generalArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.do_not_self_medicate,
                    "5 Reasons Why You Should Not Self Medicate",
                    "do_not_self_medicate.html",
                    "",
                    "do_not_self_medicate.jpg"
            ),
            new HealthArticle(
                    R.drawable.unusual_health_facts,
                    "5 Health Facts you thought weren’t true",
                    "unusual_health_facts.html",
                    "",
                    "unusual_health_facts.jpg"
            ),
            new HealthArticle(
                    R.drawable.diabetes_prevention_diet,
                    "The right diet for diabetes prevention",
                    "diabetes_prevention_diet.html",
                    "",
                    "diabetes_prevention_diet.jpg"
            ),
            new HealthArticle(
                    R.drawable.drinks_increase_height,
                    "5 Drinks That Do a Better Job than Complan to Increase Height",
                    "drinks_increase_height.html",
                    "Cpa-xS0UPfc",
                    "drinks_increase_height.jpg"
            ),
            new HealthArticle(
                    R.drawable.world_cancer_day_myths,
                    "8 Most Common Cancer Myths Busted!",
                    "world_cancer_day_myths.html",
                    "QDQ0FjP7J-c",
                    "world_cancer_day_myths.jpg"
            ),
            new HealthArticle(
                    R.drawable.monolingual_vs_bilingual_aging_brain,
                    "Did you know – Bilinguals are smarter?!",
                    "monolingual_vs_bilingual_aging_brain.html",
                    "MMmOLN5zBLY",
                    "monolingual_vs_bilingual_aging_brain.jpg"


            ),



    };


    //Teeth Articles
    public static final HealthArticle[] teethArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.regular_dentist_visit_brushing,
                    "Why a regular visit to the dentist is important?",
                    "regular_dentist_visit_brushing.html",
                    "",
                    "regular_dentist_visit_brushing.jpg"
            ),
            new HealthArticle(
                    R.drawable.oral_hygience_prevent_tooth_decay_caries,
                    "Oral hygiene – How to prevent caries (tooth decay)?",
                    "oral_hygience_prevent_tooth_decay_caries.html",
                    "",
                    "oral_hygience_prevent_tooth_decay_caries.jpeg"
            ),

    };


    //Yoga Articles
    public static final HealthArticle[] yogaArticles = new HealthArticle[]{

            new HealthArticle(
                    R.drawable.yoga_paranayama,
                    "Get stress free the ‘PRANAYAMA’ way!",
                    "yoga_paranayama.html",
                    "I7wxHDnA_xM",
                    "yoga_paranayama.jpg"
            ),

            new HealthArticle(
                    R.drawable.yoga_breathing_and_pranayama,
                    "Yoga Asana - KAPALBHATI",
                    "yoga_breathing_and_pranayama.html",
                    "rZ9cE6VuDZo",
                    "yoga_breathing_and_pranayama.jpg"
            ),
            new HealthArticle(
                    R.drawable.yoga_tips,
                    "General guidelines for Yoga practice",
                    "yoga_general_guidelines.html",
                    "",
                    "yoga_general_guidelines.jpg"
            ),
    };


    //Food Articles
    public static final HealthArticle[] foodArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.home_cooked_food_healthy,
                    "Greatness of home cooked food",
                    "home_cooked_food_healthy.html",
                    "",
                    "home_cooked_food_healthy.jpg"
            ),
            new HealthArticle(
                    R.drawable.food_healthy_liver,
                    "10 Must-Have Foods for the Healthiest Liver Ever",
                    "food_healthy_liver.html",
                    "0DTeSAQWpaE",
                    "food_healthy_liver.jpg"
            ),
            new HealthArticle(
                    R.drawable.food_mind_body_quick_tips_busy_professionals,
                    "Food for Your Mind and Body – Quick Tips for Busy Professionals",
                    "food_mind_body_quick_tips_busy_professionals.html",
                    "jhKaiUk3ZX8",
                    "food_mind_body_quick_tips_busy_professionals.jpg"
            ),
            new HealthArticle(
                    R.drawable.happy_cabbage_day,
                    "Happy World Cabbage Day",
                    "happy_cabbage_day.html",
                    "h1MT5PkPA4k",
                    "happy_cabbage_day.jpg"
            ),
            new HealthArticle(
                    R.drawable.healthy_last_minute_lunch_work,
                    "5 Foods to Keep at Work for Healthy Last-Minute Lunches",
                    "healthy_last_minute_lunch_work.html",
                    "",
                    "healthy_last_minute_lunch_work.png"
            ),
            new HealthArticle(
                    R.drawable.food_healthy_hair,
                    "Top 10 Foods for Healthy Hair",
                    "food_healthy_hair.html",
                    "",
                    "food_healthy_hair.jpg"
            ),
            new HealthArticle(
                    R.drawable.diabetes_prevention_diet,
                    "The right diet for diabetes prevention",
                    "diabetes_prevention_diet.html",
                    "",
                    "diabetes_prevention_diet.jpg"
            ),
    };


    //Hair Articles
    public static final HealthArticle[] hairArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.natural_ways_reduce_hairfall,
                    "4 natural ways to reduce hair fall!",
                    "natural_ways_reduce_hairfall.html",
                    "_5WRYmKcILQ",
                    "natural_ways_reduce_hairfall.jpg"
            ),
            new HealthArticle(
                    R.drawable.hair_packs_rid_dandruff_naturally,
                    "Here are 5 hair packs to get rid of dandruff naturally!",
                    "hair_packs_rid_dandruff_naturally.html",
                    "XXy6YIgaljw",
                    "hair_packs_rid_dandruff_naturally.jpg"
            ),
            new HealthArticle(
                    R.drawable.food_healthy_hair,
                    "Top 10 Foods for Healthy Hair",
                    "food_healthy_hair.html",
                    "",
                    "food_healthy_hair.jpg"
            ),
            new HealthArticle(
                    R.drawable.katrina_kaif_hair_dye_natural_substitutes,
                    "Katrina Kaif Spends Lakhs on Hair Dye, But we Suggest You go With These Natural Substitutes",
                    "katrina_kaif_hair_dye_natural_substitutes.html",
                    "dmVGdtHzdf8",
                    "katrina_kaif_hair_dye_natural_substitutes.jpg"
            ),
    };


    //Eye Articles
    public static final HealthArticle[] eyeArticles = {
            new HealthArticle(
                    R.drawable.eye_doctors_screens,
                    "How Doctors Want You to See Screens so That You Don’t See Them",
                    "eye_doctors_screens.html",
                    "",
                    "eye_doctors_screens.jpg"
            ),
            new HealthArticle(
                    R.drawable.health_friendly_workplace_sit_computer,
                    "6 Exercises You Must Try if You Sit by The PC All Day",
                    "health_friendly_workplace_sit_computer.html",
                    "vLPfP1oRJFM",
                    "health_friendly_workplace_sit_computer.jpg"
            ),
    };


    //Office Articles
    public static final HealthArticle[] officeArticles = {
            new HealthArticle(
                    R.drawable.office_desk_germ_free,
                    "5 Clean Habits to Keep Your Office Desk Germ Free",
                    "office_desk_germ_free.html",
                    "TGddyTW5eMc",
                    "office_desk_germ_free.jpg"
            ),

            new HealthArticle(
                    R.drawable.health_friendly_workplace_sit_computer,
                    "6 Exercises You Must Try if You Sit by The PC All Day",
                    "health_friendly_workplace_sit_computer.html",
                    "vLPfP1oRJFM",
                    "health_friendly_workplace_sit_computer.jpg"
            ),
            new HealthArticle(
                    R.drawable.healthy_last_minute_lunch_work,
                    "5 Foods to Keep at Work for Healthy Last-Minute Lunches",
                    "healthy_last_minute_lunch_work.html",
                    "",
                    "healthy_last_minute_lunch_work.png"
            ),
            new HealthArticle(
                    R.drawable.food_mind_body_quick_tips_busy_professionals,
                    "Food for Your Mind and Body – Quick Tips for Busy Professionals",
                    "food_mind_body_quick_tips_busy_professionals.html",
                    "jhKaiUk3ZX8",
                    "food_mind_body_quick_tips_busy_professionals.jpg"
            ),
            new HealthArticle(
                    R.drawable.travelling_prevent_diseases,
                    "3 Diseases You Can Prevent Just by Travelling",
                    "travelling_prevent_diseases.html",
                    "cB46QKd-JX4",
                    "travelling_prevent_diseases.jpg"
            ),
    };


    //Weight Articles
    public static final HealthArticle[] weightArticles = new HealthArticle[]{

            new HealthArticle(
                    R.drawable.lose_belly_fat,
                    "From Pot Belly to Hot Belly – 6 Exercises to Lose Belly Fat",
                    "lose_belly_fat.html",
                    "fcN37TxBE_s",
                    "lose_belly_fat.jpg"
            ),
            new HealthArticle(
                    R.drawable.home_cooked_food_healthy,
                    "Greatness of home cooked food",
                    "home_cooked_food_healthy.html",
                    "",
                    "home_cooked_food_healthy.jpg"
            ),
            new HealthArticle(
                    R.drawable.diabetes_prevention_diet,
                    "The right diet for diabetes prevention",
                    "diabetes_prevention_diet.html",
                    "",
                    "diabetes_prevention_diet.jpg"
            ),
            new HealthArticle(
                    R.drawable.akshay_kumar_no_gym_fit_body,
                    "7 Ways to Stay Fit, Khiladi Bhaiya Style",
                    "akshay_kumar_no_gym_fit_body.html",
                    "g6tAgaNox",
                    "akshay_kumar_no_gym_fit_body.jpg"
            ),


    };


    //Mental Articles
    public static final HealthArticle[] mentalArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.irregular_sleep_hurts_mind_body,
                    "How Irregular Sleep Hurts Your Mind And Body",
                    "irregular_sleep_hurts_mind_body.html",
                    "",
                    "irregular_sleep_hurts_mind_body.jpg"
            ),
            new HealthArticle(
                    R.drawable.reduce_stress_anxiety,
                    "7 Ways to Naturally Win Over Stress and Anxiety",
                    "reduce_stress_anxiety.html",
                    "1XmFXaKbzog",
                    "reduce_stress_anxiety.jpg"
            ),

    };


    //Fitness Articles
    public static final HealthArticle[] fitnessArticles = new HealthArticle[]{
            new HealthArticle(
                    R.drawable.akshay_kumar_no_gym_fit_body,
                    "7 Ways to Stay Fit, Khiladi Bhaiya Style",
                    "akshay_kumar_no_gym_fit_body.html",
                    "g6tAgaNox",
                    "akshay_kumar_no_gym_fit_body.jpg"
            ),
            new HealthArticle(
                    R.drawable.drinks_increase_height,
                    "5 Drinks That Do a Better Job than Complan to Increase Height",
                    "drinks_increase_height.html",
                    "Cpa-xS0UPfc",
                    "drinks_increase_height.jpg"
            ),

    };


    //Categories
    public static final BlogPost[] categories = new BlogPost[]{
            new BlogPost("Yoga", R.drawable.yoga_paranayama, yogaArticles,"yoga_paranayama.jpg"),
            new BlogPost("Weight", R.drawable.lose_belly_fat, weightArticles,"lose_belly_fat.jpg"),
            new BlogPost("Hair", R.drawable.natural_ways_reduce_hairfall, hairArticles,"natural_ways_reduce_hairfall.jpg"),
            new BlogPost("Teeth", R.drawable.regular_dentist_visit_brushing, teethArticles,"regular_dentist_visit_brushing.jpg"),
            new BlogPost("Office", R.drawable.office_desk_germ_free, officeArticles,"office_desk_germ_free.jpg"),
            new BlogPost("Eye", R.drawable.eye_doctors_screens, eyeArticles,"eye_doctors_screens.jpg"),
            new BlogPost("Mental", R.drawable.reduce_stress_anxiety, mentalArticles,"reduce_stress_anxiety.jpg"),
            new BlogPost("Fitness", R.drawable.akshay_kumar_no_gym_fit_body, fitnessArticles, "akshay_kumar_no_gym_fit_body.jpg"),
            new BlogPost("Food", R.drawable.home_cooked_food_healthy, foodArticles, "home_cooked_food_healthy.jpg"),
            new BlogPost("Diseases", R.drawable.winter_cold_prevention, diseaseArticles, "winter_cold_prevention.png"),
            new BlogPost("General", R.drawable.do_not_self_medicate, generalArticles, "do_not_self_medicate.jpg"),
    };


    //Drink Foods
    public static final MeasurementEntry[] drinkFoods = new MeasurementEntry[]{
            new MeasurementEntry("Tea", "1 Cup", 40),
            new MeasurementEntry("Black Coffee", "1 Cup", 40),
            new MeasurementEntry("Coffee", "1 Cup", 98),
            new MeasurementEntry("Cold Coffee", "1 Glass", 210),
            new MeasurementEntry("Milk", "1 Cup", 50),
            new MeasurementEntry("Cow Milk", "1 Glass", 134),
            new MeasurementEntry("Sweet Lassi", "1 Glass", 150),

            new MeasurementEntry("Coca Cola", "1 Bottle", 131),
            new MeasurementEntry("Coca Can", "1 Bottle", 144),

            new MeasurementEntry("Fanta Can", "1 Can", 141),
            new MeasurementEntry("Fanta", "1 Bottle", 154),

            new MeasurementEntry("Limca", "1 Bottle", 150),
            new MeasurementEntry("Limca Can", "1 Can", 160),

            new MeasurementEntry("Mirinda", "1 Bottle", 141),
            new MeasurementEntry("Mirinda Can", "1 Can", 155),

            new MeasurementEntry("Pepsi", "1 Bottle", 131),
            new MeasurementEntry("Pepsi Can", "1 Can", 144),

            new MeasurementEntry("Thums Up", "1 Bottle", 131),
            new MeasurementEntry("Thums Up Can", "1 Can", 144),

            new MeasurementEntry("Dew", "1 Bottle", 131),
            new MeasurementEntry("Dew Can", "1 Can", 144),

            new MeasurementEntry("Beer", "1 Cup", 98),
            new MeasurementEntry("Whisky", "1 Peg", 118),

            new MeasurementEntry("Apple Juice", "1 Glass", 117),
            new MeasurementEntry("Apple Milk Shake", "1 Glass", 250),

            new MeasurementEntry("Banana Milk Shake", "1 Glass", 310),
            new MeasurementEntry("Mango Milk Shake", "1 Glass", 270),

            new MeasurementEntry("Orange Juice", "1 Glass", 160),
            new MeasurementEntry("Grapefruit Juice", "1 Cup", 96),


    };


    //Fruit Foods
    public static final MeasurementEntry[] fruitFoods = new MeasurementEntry[]{
            new MeasurementEntry("Banana", "1 Katori", 116),
            new MeasurementEntry("Mango", "1 Katori", 74),
            new MeasurementEntry("Apple", "1 Katori", 59),
            new MeasurementEntry("Blue Grapes", "1 Scoop", 58),
            new MeasurementEntry("Grapes", "1 Scoop", 50),
            new MeasurementEntry("Cherries", "100 gm", 50),
            new MeasurementEntry("Dates", "1 Scoop", 144),
            new MeasurementEntry("Guavas", "1 Katori", 51),
            new MeasurementEntry("Oranges", "1 Katori", 48),
            new MeasurementEntry("papaya", "1 Katori", 32),
            new MeasurementEntry("Strawberries", "1 Scoop", 44),
            new MeasurementEntry("Pineapple ", "1 Katori", 50),
    };


    //Sweet Foods
    public static final MeasurementEntry[] sweetFoods = new MeasurementEntry[]{
            new MeasurementEntry("Jalebi", "1 Plate", 85),
            new MeasurementEntry("Halwa", "1 Plate", 570),
            new MeasurementEntry("Gulab Jamun", "1 Piece", 108),
            new MeasurementEntry("Ras Mallai", "1 Plate", 250),
            new MeasurementEntry("Barfi", "1 Piece", 103),
            new MeasurementEntry("Bundi Ladoo", "2 Piece", 180),
    };

    //Snack foods
    public static final MeasurementEntry[] snackFoods = new MeasurementEntry[]{
            new MeasurementEntry("Aloo Paratha", "1 Plate", 280),
            new MeasurementEntry("Muli Paratha", "1 Plate", 257),
            new MeasurementEntry("Poha", "1 Plate", 145),
            new MeasurementEntry("Bread Butter", "2 Piece", 91),
            new MeasurementEntry("Brown Bread Butter", "2 Piece", 66),
            new MeasurementEntry("Bread Jam", "4 Piece", 86),
            new MeasurementEntry("Bread Amlet", "1 Plate", 190),
            new MeasurementEntry("Carrot Paratha", "1 Plate", 50),
            new MeasurementEntry("Chapati Rolls", "1 Piece", 50),
            new MeasurementEntry("Dalia", "1 Bowl", 241),
            new MeasurementEntry("Dhokla", "1 Plate", 22),
            new MeasurementEntry("Phafada ", "1 Plate", 142),
            new MeasurementEntry("Egg Paratha", "1 Plate", 50),
            new MeasurementEntry("Egg Bhurji", "1 Plate", 195),
            new MeasurementEntry("Boiled Egg", "1 Piece", 85),

            new MeasurementEntry("Idli", "1 Plate", 55),
            new MeasurementEntry("Kachodi", "1 Piece", 50),
            new MeasurementEntry("Noodles", "1 Packet", 50),
            new MeasurementEntry("Macroni", "1 Bowl", 148),
            new MeasurementEntry("Omlette", "1 Plate", 130),
            new MeasurementEntry("Pasta", "1 Plate", 50),
            new MeasurementEntry("Pav Bhaji", "1 Plate", 600),
            new MeasurementEntry("Vada Pav", "1 Plate", 295),
            new MeasurementEntry("Sandwitch", "1 Plate", 259),
            new MeasurementEntry("Veg Samosa", "1 Piece", 260),
            new MeasurementEntry("NonVeg Samosa", "1 Piece", 320),
            new MeasurementEntry("Fried Rice", "1 Plate", 50),
            new MeasurementEntry("Poori Sabji", "1 Plate", 200),

            new MeasurementEntry("Masala Dosha", "1 Plate", 283),
            new MeasurementEntry("Paneer Dosha", "1 Plate", 300),

            new MeasurementEntry("Onion Paratha", "1 Plate", 150),
            new MeasurementEntry("Chhola Bhatura", "1 Plate", 450),
    };

    //Meal foods
    public static final MeasurementEntry[] mealFoods = new MeasurementEntry[]{
            new MeasurementEntry("Chapati", "1 Piece", 100),
            new MeasurementEntry("Poori", "1 Piece", 96),
            new MeasurementEntry("Paratha", "1 Piece", 100),
            new MeasurementEntry("Nan Bread", "1 Piece", 200),
            new MeasurementEntry("Butter Nan", "1 Piece", 235),
            new MeasurementEntry("Butter Tandoori", "1 Piece", 147),
            new MeasurementEntry("Tandoori", "1 Piece", 102),

            new MeasurementEntry("Plain Rice", "1 Plate", 153),
            new MeasurementEntry("Fried Rice", "1 Plate", 150),
            new MeasurementEntry("Pulaav", "1 Plate", 236),
            new MeasurementEntry("Vegetable Biryani", "1 Plate", 385),

            new MeasurementEntry("Moong Dal", "1 Katori", 154),
            new MeasurementEntry("Toor Dal", "1 Katori", 120),
            new MeasurementEntry("Urad Dal", "1 Katori", 154),
            new MeasurementEntry("Soya Bean", "1 Katori", 129),

            new MeasurementEntry("Aloo Gobhi", "1 Katori", 206),
            new MeasurementEntry("Aloo Curry", "1 Katori", 100),
            new MeasurementEntry("Aloo Bhujia", "1 Katori", 46),
            new MeasurementEntry("Aloo Dum", "1 Katori", 276),
            new MeasurementEntry("Bhindi fry", "1 Katori", 119),
            new MeasurementEntry("Lauki Sabji", "1 Katori", 100),
            new MeasurementEntry("Baigan Curry", "1 Katori", 100),
            new MeasurementEntry("Chola", "1 Katori", 100),
            new MeasurementEntry("Rajma", "1 Katori", 153),
            new MeasurementEntry("Kadhi", "1 Katori", 132),
            new MeasurementEntry("Kheer", "1 Katori", 195),
            new MeasurementEntry("Khichadi", "1 Katori", 103),

            new MeasurementEntry("Paneer Butter Masala", "1 Katori", 256),
            new MeasurementEntry("Matar Paneer", "1 Katori", 313),
            new MeasurementEntry("Saahi Paneer", "1 Katori", 100),
            new MeasurementEntry("Chilli Paneer", "1 Katori", 100),
            new MeasurementEntry("Paneer Bhurji", "1 Katori", 410),
            new MeasurementEntry("Chaumin", "1 Plate", 245),
            new MeasurementEntry("Mix Sabji", "1 Katori", 280),

            new MeasurementEntry("Mutton Biryani", "1 Plate", 470),
            new MeasurementEntry("Mutton Curry", "1 Katori", 485),
            new MeasurementEntry("Fish Biryani", "1 Plate", 400),
            new MeasurementEntry("Fish Curry", "1 Katori", 485),
            new MeasurementEntry("Egg Burji", "1 Katori", 100),
            new MeasurementEntry("Fried Egg", "1 Piece", 100),
            new MeasurementEntry("Chiken Biryani", "1 Plate", 100),
            new MeasurementEntry("Chiken Curry", "1 Katori", 500),
            new MeasurementEntry("Butter Chiken", "1 Katori", 390),
            new MeasurementEntry("Tandoori Chiken", "1 Katori", 270),
            new MeasurementEntry("Lamb Rogan Josh", "1 Katori", 500),

            new MeasurementEntry("Cucumber Raita", "1 Katori", 40),
            new MeasurementEntry("Boondi Raita", "1 Katori", 160),
            new MeasurementEntry("Aloo Chat", "1 Plate", 100),
    };

    /**
     * Public, static and not final, so one value is shared by every reader in the process and any
     * code may reassign it; readers see whatever was last written, and 8 holds only until then.
     * Because it is not final it is not a compile-time constant, so it cannot serve as a switch
     * case label, and other classes read the current field value rather than a copy fixed at
     * compile time.
     */
    public static int defaultSpan = 8;

    /**
     * Like the other index fields below, this is a mutable static int rather than a constant,
     * starting at 0. Because none of them is final, a switch cannot use them as case labels, and
     * comparisons must read the field at run time.
     */
    public static int noneIndex = 0;
    /**
     * Starts at 1, the same value as secondIndex, so a check against either field matches the
     * other until one of them is reassigned.
     */
    public static int firstIndex = 1;
    /**
     * Starts at 1, equal to firstIndex. Each is a separate static field, so reassigning one leaves
     * the other unchanged.
     */
    public static int secondIndex = 1;
    /**
     * Starts at 7, so the values jump from 1 to 7 and are not consecutive; code must not derive
     * one index from another by adding one.
     */
    public static int thirdIndex = 7;
    /**
     * Starts at 8, one above thirdIndex and equal to defaultSpan's starting value. The two are
     * separate fields, so changing defaultSpan leaves this one at 8.
     */
    public static int fourthIndex = 8;





}
