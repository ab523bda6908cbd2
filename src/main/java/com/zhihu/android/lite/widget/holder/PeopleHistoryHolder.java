/*
 * Binds a person's avatar, name and headline, and on tap opens their profile in the app through a
 * people URL built from the bound id.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** A person in a list: avatar, name and headline; a tap opens their profile. */
@Layout(R.layout.recycler_item_people)
public class PeopleHistoryHolder extends BaseHolder<People> {
    private final CircleAvatarView avatar;
    private final TextView name;
    private final TextView headline;

    public PeopleHistoryHolder(View view) {
        super(view);
        avatar = view.findViewById(R.id.avatar);
        name = view.findViewById(R.id.name);
        headline = view.findViewById(R.id.headline);
        view.setOnClickListener(v -> {
            if (getData() != null) {
                PageRouter.openPageInApp(getContext(), "zhihu://people/" + getData().id);
            }
        });
    }

    @Override
    protected void onBindData(People people) {
        // The avatar URL is requested at the L size through MediaUtils before it is loaded.
        avatar.setImageURI(MediaUtils.appendImageSize(people.avatarUrl, MediaUtils.ImageSize.L));
        name.setText(people.name);
        headline.setText(people.headline);
        // A null or empty headline hides its line instead of leaving blank space, and visibility
        // is reset on every bind so recycled rows stay correct.
        headline.setVisibility(TextUtils.isEmpty(people.headline) ? View.GONE : View.VISIBLE);
    }
}
