/*
 * Shows a vertical list of catalogue entries passed in the serializable intent extra "catelogues".
 * When an entry is chosen, it returns that entry's page number to the caller as "pageNum" with
 * RESULT_OK and closes. The back button closes without setting a result, so the caller receives
 * the default cancelled result.
 */
package com.lornerix.mydownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.catalogue.CatalogueAdapter;
import com.lornerix.mydownloader.catalogue.CatalogueEntry;
import com.lornerix.mydownloader.util.DisplayUtils;

import java.util.List;

public class PDFCatelogueActivity extends AppCompatActivity implements CatalogueAdapter.CatalogueItemListener {

    Button backButton;
    RecyclerView recyclerView;

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.rv_tree);
    }

    private void setupList() {
        // The extra is cast unchecked to a list of CatalogueEntry.
        List<CatalogueEntry> catalogues = (List<CatalogueEntry>) getIntent()
                .getSerializableExtra("catelogues");
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        CatalogueAdapter adapter = new CatalogueAdapter(this, catalogues);
        // This activity is the adapter's item listener, so a tapped entry reaches
        // onCatalogueSelected.
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCatalogueSelected(CatalogueEntry cat) {
        Intent data = new Intent();
        data.putExtra("pageNum", cat.getPageNum());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setFullscreenImmersive(getWindow(), getSupportActionBar());
        setContentView(R.layout.activity_catelogue);
        // Views are looked up first because bindBackButton and setupList use the fields set here.
        initViews();
        bindBackButton();
        setupList();
    }
}
