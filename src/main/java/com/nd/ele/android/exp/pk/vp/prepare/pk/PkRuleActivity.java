/*
 * Shows a competition's rule text. launch puts the text under "pk_rule" and the pkRule field
 * carries that key. afterCreate titles the header, binds its back action and renders the text as
 * HTML.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.velsavan.android.rt.RichTextView;

public class PkRuleActivity extends PkBaseCompatActivity {

    @Restore("pk_rule")
    private String pkRule;

    /**
     * The rule text itself travels in the intent, so callers pass the loaded rule description
     * rather than an id.
     */
    public static void launch(Context context, String pkRule) {
        Intent starter = new Intent(context, PkRuleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_rule", pkRule);
        starter.putExtras(bundle);
        context.startActivity(starter);

    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RichTextView richTextView = (RichTextView) findView(R.id.rtv_description);
        ExpComSimpleHeader mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mShHeader.setCenterText(R.string.ele_exp_pk_rules);
        mShHeader.bindBackAction(this);

        // A null or empty rule leaves the description view blank and skips rendering.
        if(!TextUtils.isEmpty(pkRule)) {
            richTextView.setHtmlFromString(pkRule);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_activity_rule;
    }
}
