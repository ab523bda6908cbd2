/*
 * Edits name and headline. newIntent packs a People into the arguments; onViewCreated fills the
 * two fields from it and wires the save button. save sends both fields, copies the server's answer
 * into the stored account and closes the page. On failure the page stays open and shows a toast.
 */
package com.zhihu.android.lite.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.ApiErrorUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Edits the signed-in user's name and headline and keeps them in the account. */
public class ProfileEditFragment extends BaseFragment {

    public static ZHIntent newIntent(People people) {
        Bundle args = new Bundle();
        args.putParcelable("people", people);
        return new ZHIntent(ProfileEditFragment.class, args, "EditProfile");
    }

    private EditText nameView;
    private EditText headlineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView = view.findViewById(R.id.name);
        headlineView = view.findViewById(R.id.headline);
        // Without arguments or a People under "people", both fields start empty.
        People people = getArguments() == null ? null : getArguments().getParcelable("people");
        if (people != null) {
            nameView.setText(people.name);
            headlineView.setText(people.headline);
        }
        view.findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void save() {
        // Both fields are always sent, even when unchanged or empty.
        Map<String, String> fields = new HashMap<>();
        fields.put("name", nameView.getText().toString());
        fields.put("headline", headlineView.getText().toString());
        NetworkUtils.createService(ProfileApi.class).updateProfile(fields)
                .compose(bindLifecycleAndScheduler())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .subscribe(people -> {
                    // If keepInAccount throws, popBack is skipped and the error branch shows the
                    // toast, because an exception thrown in the success consumer reaches the error
                    // consumer.
                    keepInAccount(people);
                    popBack();
                }, error -> ToastUtils.showToast(getContext(), ApiErrorUtil.getErrorMessage(getContext(), error)));
    }

    /**
     * Copies only name and headline from the server's People onto the stored account's People and
     * saves the account. When no user is signed in, nothing is stored.
     */
    private static void keepInAccount(People people) throws IOException {
        if (AccountManager.getInstance().isSignedIn()) {
            Account account = AccountManager.getInstance().getAccount();
            account.getPeople().name = people.name;
            account.getPeople().headline = people.headline;
            AccountManager.getInstance().saveAccount(account);
        }
    }

    @Override
    protected String getPageName() {
        return "EditProfile";
    }
}
