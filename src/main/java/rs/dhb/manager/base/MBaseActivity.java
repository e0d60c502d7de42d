/*
 * Base activity that supplies a title bar with a back button, a title and a right-hand text
 * action, and a content area that subclasses fill. onCreate sets the shell layout and wires the
 * bar through findViewById. A subclass then calls addContentLayout, which inflates its own layout
 * into the content area and binds every annotated field, this class's included. onDestroy releases
 * that binding.
 */
package rs.dhb.manager.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.ipc.R;
import com.rs.dhb.base.activity.DHBActivity;

public class MBaseActivity extends DHBActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_base_content_rl)
    RelativeLayout id_base_content_rl;
    @BindView(R.id.rl_title)
    View rl_title;

    @BindView(R.id.tv_right)
    public TextView tvRight;

    private Unbinder unbinder;


    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_base);
        // This runs inside super.onCreate, before any subclass code that follows it, so the title
        // bar setters below can be used as soon as super.onCreate returns.
        initViews();
    }

    private void initViews() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handling goes through an overridable hook, so subclasses react to the
                // right-hand text without replacing this listener.
                onRightClick();
            }
        });
        id_base_content_rl = findViewById(R.id.id_base_content_rl);
        rl_title=findViewById(R.id.rl_title);

    }

    // Called when the right-hand title text is clicked
    protected void onRightClick() {
    }


    public void addContentLayout(int resId) {
        getLayoutInflater().inflate(resId,
                id_base_content_rl);
        // Binding runs after inflation so the views of the subclass layout can be found. unbinder
        // is set only here, and onDestroy calls unbind on it, so a subclass calls this before the
        // activity can be destroyed.
        unbinder = ButterKnife.bind(this);
    }

    public void showTitle(CharSequence title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public void showTitleRes(int res) {
        if (tvTitle != null)
            tvTitle.setText(res);
    }
    public void hideTitleBar(){
        rl_title.setVisibility(View.GONE);
    }
    public void showTitleBar(){
        rl_title.setVisibility(View.VISIBLE);
    }
    public void showRightTextRes(int res){
        tvRight.setVisibility(View.VISIBLE);
        if (tvRight != null)
            tvRight.setText(res);
    }
    public void showRightText(CharSequence title){
        tvRight.setVisibility(View.VISIBLE);
        if (tvRight != null)
            tvRight.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
