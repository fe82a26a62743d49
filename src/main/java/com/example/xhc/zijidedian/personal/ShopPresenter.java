/*
 * Forwards calls from the personal and shop screens to a PersonalModel built for the given view.
 * Each setter installs one callback of a kind the model defines, and each load or action method
 * passes its arguments to a model method, sometimes under another name. Apart from searchNearby,
 * which returns the model's boolean, results come back through those callbacks rather than through
 * return values. The model is created in the constructor and never reassigned, so the null checks
 * always pass and the presenter holds no other state.
 */
package com.example.xhc.zijidedian.personal;

import android.content.Context;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.CommodityReleaseRequest;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.FollowersPageRequest;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoRequest;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.network.bean.MySelfShowShopResponse;
import com.example.xhc.zijidedian.network.bean.NearbySearchRequest;
import com.example.xhc.zijidedian.network.bean.PageNoRequest;
import com.example.xhc.zijidedian.network.bean.PageNumRequest;
import com.example.xhc.zijidedian.network.bean.ShowKeeperShowReleaseRequest;

import java.util.ArrayList;

public class ShopPresenter {
    private PersonalModel model;

    public ShopPresenter(BaseView view) {
        this.model = new PersonalModel(view);
    }

    /**
     * Takes no argument, so the model supplies whatever identifies the user.
     */
    public void loadUserInfo() {
        if (model != null) {
            model.loadUserInfo();
        }
    }

    /**
     * The context and the request go to the model unchanged.
     */
    public void releaseCommodity(Context context, CommodityReleaseRequest request) {
        if (model != null) {
            model.releaseCommodity(context, request);
        }
    }

    /**
     * Calls the model's releaseShowKeeperShow; isFinish is passed through without being read here.
     */
    public void releaseShopShow(Context context, ShowKeeperShowReleaseRequest request, boolean isFinish) {
        if (model != null) {
            model.releaseShowKeeperShow(context, request, isFinish);
        }
    }

    /**
     * This and every setter down to setPullBlackCallback forward one callback to the model setter
     * of the same name; only setLikeUserCallback takes a type named differently from itself,
     * LikeUserListCallback.
     */
    public void setAccuseCallback(PersonalModel.AccuseCallback callback) {
        if (model != null) {
            model.setAccuseCallback(callback);
        }
    }

    public void setRealTimeSearchCallback(PersonalModel.RealTimeSearchCallback callback) {
        if (model != null) {
            model.setRealTimeSearchCallback(callback);
        }
    }

    public void setShowReleaseCallback(PersonalModel.ShowReleaseCallback callback) {
        if (model != null) {
            model.setShowReleaseCallback(callback);
        }
    }

    public void setLocationCallback(PersonalModel.LocationCallback callback) {
        if (model != null) {
            model.setLocationCallback(callback);
        }
    }

    public void setCancelPullBlackCallback(PersonalModel.CancelPullBlackCallback callback) {
        if (model != null) {
            model.setCancelPullBlackCallback(callback);
        }
    }

    public void setClearShowMessageCallback(PersonalModel.ClearShowMessageCallback callback) {
        if (model != null) {
            model.setClearShowMessageCallback(callback);
        }
    }

    public void setReleaseCallback(PersonalModel.ReleaseCallback callback) {
        if (model != null) {
            model.setReleaseCallback(callback);
        }
    }

    public void setCompressListener(PersonalModel.CompressListener listener) {
        if (model != null) {
            model.setCompressListener(listener);
        }
    }

    public void setUpgradeCallback(PersonalModel.UpgradeCallback callback) {
        if (model != null) {
            model.setUpgradeCallback(callback);
        }
    }

    public void setBlackListCallback(PersonalModel.BlackListCallback callback) {
        if (model != null) {
            model.setBlackListCallback(callback);
        }
    }

    public void setDynamicUrlCallback(PersonalModel.DynamicUrlCallback callback) {
        if (model != null) {
            model.setDynamicUrlCallback(callback);
        }
    }

    public void setFollowCountCallback(PersonalModel.FollowCountCallback callback) {
        if (model != null) {
            model.setFollowCountCallback(callback);
        }
    }

    public void setFollowersCallback(PersonalModel.FollowersCallback callback) {
        if (model != null) {
            model.setFollowersCallback(callback);
        }
    }

    public void setHomePageCallback(PersonalModel.HomePageCallback callback) {
        if (model != null) {
            model.setHomePageCallback(callback);
        }
    }

    public void setHomePageJumpCallback(PersonalModel.HomePageJumpCallback callback) {
        if (model != null) {
            model.setHomePageJumpCallback(callback);
        }
    }

    public void setEmptyCallback(PersonalModel.EmptyCallback callback) {
        if (model != null) {
            model.setEmptyCallback(callback);
        }
    }

    public void setLikeUserCallback(PersonalModel.LikeUserListCallback callback) {
        if (model != null) {
            model.setLikeUserCallback(callback);
        }
    }

    public void setLikeUserSecondCallback(PersonalModel.LikeUserSecondCallback callback) {
        if (model != null) {
            model.setLikeUserSecondCallback(callback);
        }
    }

    public void setMessageNumberCallback(PersonalModel.MessageNumberCallback callback) {
        if (model != null) {
            model.setMessageNumberCallback(callback);
        }
    }

    public void setNearbyCallback(PersonalModel.NearbyCallback callback) {
        if (model != null) {
            model.setNearbyCallback(callback);
        }
    }

    public void setNewMessageCallback(PersonalModel.NewMessageCallback callback) {
        if (model != null) {
            model.setNewMessageCallback(callback);
        }
    }

    public void setOtherShowDetailCallback(PersonalModel.OtherShowDetailCallback callback) {
        if (model != null) {
            model.setOtherShowDetailCallback(callback);
        }
    }

    public void setOtherShowCallback(PersonalModel.OtherShowCallback callback) {
        if (model != null) {
            model.setOtherShowCallback(callback);
        }
    }

    public void setOwnShowCallback(PersonalModel.OwnShowCallback callback) {
        if (model != null) {
            model.setOwnShowCallback(callback);
        }
    }

    public void setLikeUserPageCallback(PersonalModel.LikeUserPageCallback callback) {
        if (model != null) {
            model.setLikeUserPageCallback(callback);
        }
    }

    public void setShopkeeperInfoCallback(PersonalModel.ShopkeeperInfoCallback callback) {
        if (model != null) {
            model.setShopkeeperInfoCallback(callback);
        }
    }

    public void setLevelCallback(PersonalModel.LevelCallback callback) {
        if (model != null) {
            model.setLevelCallback(callback);
        }
    }

    public void setUserInfoCallback(PersonalModel.UserInfoCallback callback) {
        if (model != null) {
            model.setUserInfoCallback(callback);
        }
    }

    public void setPullBlackCallback(PersonalModel.PullBlackCallback callback) {
        if (model != null) {
            model.setPullBlackCallback(callback);
        }
    }

    /**
     * Forwarded to loadCurrentShopkeeperInfo with the request unchanged.
     */
    public void loadShopkeeperInfo(CurrentShopkeeperInfoRequest request) {
        if (model != null) {
            model.loadCurrentShopkeeperInfo(request);
        }
    }

    /**
     * The followers page request is passed through as built by the caller, so paging fields are
     * set there.
     */
    public void loadFollowers(FollowersPageRequest request) {
        if (model != null) {
            model.loadFollowers(request);
        }
    }

    /**
     * Passes both the request and a HomePageInfo to the model, so the call needs a HomePageInfo
     * taken from an earlier home page response.
     */
    public void jumpHomePageLevelTwo(HomePageJumpLevelTwoRequest request, HomePageResponse.HomePageInfo info) {
        if (model != null) {
            model.jumpHomePageLevelTwo(request, info);
        }
    }

    /**
     * Takes an already received MySelfShowShopResponse rather than a request object and passes it
     * on unchanged.
     */
    public void loadOwnShopkeeperShow(MySelfShowShopResponse response) {
        if (model != null) {
            model.loadOwnShopkeeperShow(response);
        }
    }

    /**
     * loadNewMessageList and loadBlackList take a PageNoRequest, while the three like-user loads
     * take a PageNumRequest; the two request types are distinct classes and cannot be swapped.
     */
    public void loadNewMessageList(PageNoRequest request) {
        if (model != null) {
            model.loadNewMessageList(request);
        }
    }

    /**
     * loadLikeUsers, loadSecondLikeUsers and loadLikeUsersPage all take a PageNumRequest but each
     * calls a different model method.
     */
    public void loadLikeUsers(PageNumRequest request) {
        if (model != null) {
            model.loadLikeUsers(request);
        }
    }

    /**
     * The store name is passed as given, with no trimming, emptiness or length check here.
     */
    public void realTimeSearch(String storeName) {
        if (model != null) {
            model.realTimeSearch(storeName);
        }
    }

    /**
     * Returns false on every path, whatever happens in the model, so callers cannot learn the
     * outcome from the return value.
     */
    public boolean compressAndAccuse(Context mContext, ArrayList<String> imagesList,
                                String destPath, String releaseSign,
                                String releaseUserId, String releaseTime) {
        if (model != null) {
            model.compressAndAccuse(mContext, imagesList, releaseSign, destPath, releaseUserId, releaseTime);
        }
        return false;
    }

    /**
     * Returns the model's answer, which is false until the search's reply reaches the nearby
     * callback.
     */
    public boolean searchNearby(NearbySearchRequest request) {
        if (model != null) {
            return model.loadNearbyShopkeepers(request);
        }
        return false;
    }

    /**
     * Takes no argument; which messages are cleared is decided entirely by the model.
     */
    public void clearShowMessage() {
        if (model != null) {
            model.clearShowMessage();
        }
    }

    /**
     * loadBlackList and loadSecondLikeUsers forward their page requests unchanged, so the model
     * decides how pages follow on.
     */
    public void loadBlackList(PageNoRequest request) {
        if (model != null) {
            model.loadBlackList(request);
        }
    }

    public void loadSecondLikeUsers(PageNumRequest request) {
        if (model != null) {
            model.loadSecondLikeUsers(request);
        }
    }

    /**
     * searchShopkeeperInfo, loadOtherShopkeeperShow and loadOtherShopkeeperShowDetail each send a
     * shopId to a different model method.
     */
    public void searchShopkeeperInfo(String shopId) {
        if (model != null) {
            model.searchShopkeeperInfo(shopId);
        }
    }

    /**
     * loadLevel, loadFollowAndFansCount, loadDynamicUrl, loadHomePage and loadMessageNumber take
     * no arguments, so the model builds those requests from its own data.
     */
    public void loadLevel() {
        if (model != null) {
            model.loadLevel();
        }
    }

    /**
     * Takes an explicit page request, forwarded unchanged. Unlike loadLikeUsers, the model reports
     * the result to the like-user page callback.
     */
    public void loadLikeUsersPage(PageNumRequest request) {
        if (model != null) {
            model.loadLikeUsersPage(request);
        }
    }

    public void loadOtherShopkeeperShow(String shopId) {
        if (model != null) {
            model.loadOtherShopkeeperShow(shopId);
        }
    }

    public void loadFollowAndFansCount() {
        if (model != null) {
            model.loadFollowAndFansCount();
        }
    }

    public void loadOtherShopkeeperShowDetail(String shopId) {
        if (model != null) {
            model.loadOtherShopkeeperShowDetail(shopId);
        }
    }

    public void loadDynamicUrl() {
        if (model != null) {
            model.loadDynamicUrl();
        }
    }

    /**
     * pullBlack and cancelPullBlack take the same kind of shopId and go to the model's matching
     * pair of methods, which report through their own callbacks.
     */
    public void pullBlack(String shopId) {
        if (model != null) {
            model.pullBlack(shopId);
        }
    }

    public void loadHomePage() {
        if (model != null) {
            model.loadHomePage();
        }
    }

    public void cancelPullBlack(String shopId) {
        if (model != null) {
            model.cancelPullBlack(shopId);
        }
    }

    public void loadMessageNumber() {
        if (model != null) {
            model.loadMessageNumber();
        }
    }

    /**
     * updateUserLocation and loadUpgradeInfo pass their shopId on unchanged; this class adds
     * nothing to either request.
     */
    public void updateUserLocation(String shopId) {
        if (model != null) {
            model.updateUserLocation(shopId);
        }
    }

    public void loadUpgradeInfo(String shopId) {
        if (model != null) {
            model.loadUpgradeInfo(shopId);
        }
    }
}
