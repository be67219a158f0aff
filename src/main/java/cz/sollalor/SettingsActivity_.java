/*
 * Subclass of SettingsActivity that assigns the cleaning text, a title-less window, a new
 * AppPrefs_ and the components before the superclass onCreate runs, then shows activity_settings.
 * Each setContentView overload then finds the three spinners and the title, wires the clean-temp
 * button to cleanTemp, binds the components to the same window and calls afterView last.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.MenuComponent_;

public final class SettingsActivity_
    extends SettingsActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // loadingString holds the R.string.cleaning text on this screen, not R.string.loading.
        loadingString = resources_.getString(R.string.cleaning);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Each activity instance builds its own AppPrefs_ over this context.
        appPrefs = new AppPrefs_(this);
        restClient = CacheRestClient_.getInstance_(this);
        downloader = CacheImageDownloader_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
    }

    private void afterSetContentView_() {
        live = ((Spinner) findViewById(R.id.spinner_live));
        normal = ((Spinner) findViewById(R.id.spinner_normal));
        articleCount = ((Spinner) findViewById(R.id.spinner_article_count));
        titleTextView = ((TextView) findViewById(R.id.top_bar_title));
        View view_btn_clean_temp = findViewById(R.id.btn_clean_temp);
        // cleanTemp is wired only when the layout contains btn_clean_temp.
        if (view_btn_clean_temp!= null) {
            view_btn_clean_temp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.cleanTemp();
                }

            }
            );
        }
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((CacheImageDownloader_) downloader).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        // afterView runs only after the spinners, title and all three components are assigned.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

}
