/*
 * Shows the account page: a logged-out or logged-in header above a fixed menu list. The user is
 * read first from the serialized copy in SharedPreferences. On each resume, a NetworkManager query
 * keyed on the stored mail or phone fetches it again, and the success callback writes the answer
 * back to preferences and redraws the header. Whether a user token is stored alone decides which
 * header is visible. A touch listener on the list handles menu taps by position.
 */
package com.lorvivio.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.MineRecyclerAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseFragment;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.model.LoginQueryUserInfoModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

public class MainMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * User shown in the header and passed to the user info screen. It is loaded from preferences
     * in init and replaced by each successful query.
     */
    LoginUserInfoModel userModel;

    LoginQueryUserInfoModel userInfoModel;

    @BindView(R.id.mine_login_false)
    LinearLayout loginFalse;

    @BindView(R.id.mine_login_true)
    LinearLayout loginTrue;

    @BindView(R.id.mine_avater)
    ImageView avaterIV;

    @BindView(R.id.mine_account)
    TextView accountTV;

    @BindView(R.id.mine_name)
    TextView nameTV;

    @BindView(R.id.mine_recyclerView)
    RecyclerView recyclerView;

    MineRecyclerAdapter mineRecyclerAdapter;

    NetworkManager networkManager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void init() {
        super.init();

        ButterKnife.bind(getActivity());

        String stringUserInfo = SharedPreferencesManager.getZUserInfo();
        // With no stored user info, userModel stays null, so the header text is not filled and
        // tapping it does nothing.
        if (!TextUtils.isEmpty(stringUserInfo)){
            userModel = (LoginUserInfoModel)ZSerializeUtils.stringSerializeObject(stringUserInfo);
            // updateUserInfo skips any header view that is still null.
            updateUserInfo();
        }

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        showListData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        setListener();
        loginFalse.setOnClickListener(this);
        loginTrue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mine_login_false:
                UIShow.showLoginActivity(getActivity());
                break;

            case R.id.mine_login_true:
                if (userModel != null){
                    UIShow.showMineUserInfoActivity(getActivity(), userModel);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume queries the server again and re-checks login state, so a login or logout
        // done on another screen shows on return.
        getUserInfo();

        updateViews();

        if (mineRecyclerAdapter != null){
            // setDataSource takes no list, so the adapter reloads its own items.
            mineRecyclerAdapter.setDataSource();
        }
    }

    private void setListener(){
        // Positions map to menu rows by index. 0 opens the invite page if a token exists,
        // otherwise login. 1 to 5 open the Language, Currency, Attentionus, Aboutus and Feedback
        // screens. Any other position is ignored, so changing the row order means changing these
        // cases.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position){
                    case 0:

                        if (SharedPreferencesManager.getZUserToken().length() > 0){
                            // The invite address comes from CommonData and opens in the same
                            // screen used for Find entries.
                            FindQueryDappModel dappModel = new FindQueryDappModel();
                            dappModel.setAddress(CommonData.getInstance().getInvite());

                            UIShow.showFindDappActivity(getContext(), dappModel);
                        } else {
                            UIShow.showLoginActivity(getActivity());
                        }

                        break;

                    case 1:
                        UIShow.showMineLanguageActivity(getActivity());
                        break;

                    case 2:
                        UIShow.showMineCurrencyActivity(getActivity());
                        break;

                    case 3:
                        UIShow.showMineAttentionusActivity(getActivity());
                        break;

                    case 4:
                        UIShow.showMineAboutusActivity(getActivity());
                        break;

                    case 5:
                        UIShow.showMineFeedbackActivity(getActivity());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * No query is sent without a token. With one, the account is the stored mail, or else the
     * phone. If neither is set, the request goes out with no account key.
     */
    private void getUserInfo(){

        String accountToken = SharedPreferencesManager.getZUserToken();
        if (accountToken.length() > 0){
            LoginUserInfoModel userModel = (LoginUserInfoModel)ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());

            HashMap<String, String> params = new HashMap<>();
            if (userModel != null && userModel.getMail() != null && userModel.getMail().length() > 0){
                params.put("account", userModel.getMail());
            } else if (userModel != null && userModel.getPhone() != null && userModel.getPhone().length() > 0){
                params.put("account", userModel.getPhone());
            }

            networkManager.postQueryUserByAccount(this, params);
        }
    }

    /**
     * Only the presence of a token decides the header, whether or not userModel loaded.
     */
    private void updateViews(){
        if (SharedPreferencesManager.getZUserToken().length() > 0){
            loginFalse.setVisibility(View.GONE);
            loginTrue.setVisibility(View.VISIBLE);
        } else {
            loginFalse.setVisibility(View.VISIBLE);
            loginTrue.setVisibility(View.GONE);
        }
    }

    /**
     * The account line shows the phone before the mail, which is the reverse of the order used
     * when building query params.
     */
    private void updateUserInfo(){
        if (userModel != null){
            if (avaterIV != null){
                GlideImageLoader.loadImage(avaterIV, userModel.getAvatar(), 10, -1);
            }

            if (accountTV != null){
                if (userModel.getPhone() != null && userModel.getPhone().length() > 0){
                    accountTV.setText(userModel.getPhone());
                } else {
                    accountTV.setText(userModel.getMail());
                }
            }

            if (nameTV != null){
                nameTV.setText(userModel.getNickname());
            }
        }
    }

    /**
     * Creates the adapter once; later calls make it reload its own items.
     */
    private void showListData(){
        if (mineRecyclerAdapter == null){
            mineRecyclerAdapter = new MineRecyclerAdapter(getActivity());
            recyclerView.setAdapter(mineRecyclerAdapter);
        } else {
            mineRecyclerAdapter.setDataSource();
        }
    }

    public void postQueryUserByAccountSuccess(LoginQueryUserInfoModel userInfoModel, String message){
        // A null response is ignored. Otherwise the response's user info is serialized into
        // preferences and the header is redrawn. When that user info is null, the stored user
        // info stays, and userModel and the header are taken from it.
        if (userInfoModel != null){
            this.userInfoModel = userInfoModel;
            if (this.userInfoModel.getUserInfo() != null){
                userModel = this.userInfoModel.getUserInfo();

                SharedPreferencesManager.setZUserInfo(ZSerializeUtils.serializeObject(userInfoModel.getUserInfo()));
                updateUserInfo();
            } else {
                userModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());
                updateUserInfo();
            }
        }
    }

    /**
     * A failed query shows the message as a short toast and leaves the header unchanged.
     */
    public void postQueryUserByAccountFailed(String message){
        ZToast.showShort(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any outstanding user query when the fragment is destroyed.
        if (networkManager != null){
            networkManager.cancelQueryUserByAccountCall();
        }
    }
}
