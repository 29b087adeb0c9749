/*
 * Lists the articles of one ArticleCatalog category, chosen by an optional "tips" extra and
 * otherwise the last category.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.adapters.HealthTipsAdapter;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;

public class ActivityHealthTips extends BaseActivity {
    ListView tipsList;
    private HealthTipsAdapter tipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tips);
        Bundle bundle = getIntent().getExtras();
        int catNumber = ArticleCatalog.categories.length - 1;
        if (bundle != null) {
            if (bundle.containsKey("tips")) {
                // The extra is read back as a Serializable and unboxed, so it must have been
                // stored as an Integer and be a valid category index, or the cast or the array
                // lookup below throws.
                catNumber = (Integer) getIntent().getSerializableExtra("tips");
            }
        }
        tipsList = (ListView) findViewById(R.id.list_tips);
        tipsAdapter = new HealthTipsAdapter(this, ArticleCatalog.categories[catNumber].getArticles());
        tipsList.setAdapter(tipsAdapter);
    }
}
