/*
 * Wraps a NearbyModel and forwards every call to it, covering system messages, received messages,
 * praise, discover posts, nearby people, sellings, dynamics and classifies. Each request starts in
 * the model and reports back through listeners registered on that model. The presenter keeps no
 * state of its own beyond the model, which both constructors assign and nothing replaces, so every
 * null check passes. Several calls are renamed on the way, such as signSystemMsgReaded to
 * markSystemMsgRead and praiseAndAttentionComment to togglePraise, so search the model by its own
 * method names.
 */
package com.example.xhc.zijidedian.nearby.model;

import android.content.Context;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.SignSystemMsgReadedRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListRequest;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedRequest;
import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleRequest;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;

import java.util.ArrayList;

public class MessagePresenter {
    private NearbyModel model;

    /**
     * Builds the model without a view; the other constructor hands its BaseView to the model, for
     * screens that have one.
     */
    public MessagePresenter() {
        model = new NearbyModel();
    }

    public MessagePresenter(BaseView view){
        model = new NearbyModel(view);
    }

    /**
     * Loads the classifies a commodity can be released under. The result goes to the
     * ReleaseClassifyListener set on the model.
     */
    public void loadReleaseClassifies() {
        if (model != null) {
            model.loadReleaseClassifies();
        }
    }

    /**
     * All seventeen arguments reach the model in the same order with no checking here: coordinates
     * and place names are strings, isNew and stock are ints, and the three amounts are doubles.
     */
    public void publishCommodity(Context mContext, ArrayList<String> images, String goodsName, String goodsDesc,
                                     String longitude, String latitude, String cityName, String distinctName,
                                     int isNew, double price, double activityPrice, double postFee,
                                     String phoneType, String wxAppId, String firstClassifyName, String secondClassifyName, int stock){
        if (model != null) {
            model.publishCommodity(mContext, images, goodsName, goodsDesc, longitude, latitude, cityName, distinctName, isNew,
                    price, activityPrice, postFee, phoneType, wxAppId, firstClassifyName, secondClassifyName,stock);
        }
    }

    /**
     * This and the following setters each forward one listener to the model setter of the same
     * name; the presenter keeps no copy, so a listener is held only by the model.
     */
    public void setSupportersListener(NearbyModel.SupportersListener listener) {
        if (model != null) {
            model.setSupportersListener(listener);
        }
    }

    public void setNearbyClassifyListener(NearbyModel.NearbyClassifyListener listener) {
        if (model != null) {
            model.setNearbyClassifyListener(listener);
        }
    }

    public void setDynamicListener(NearbyModel.DynamicListener listener) {
        if (model != null) {
            model.setDynamicListener(listener);
        }
    }

    public void setNewDynamicListener(NearbyModel.NewDynamicListener listener) {
        if (model != null) {
            model.setNewDynamicListener(listener);
        }
    }

    public void setNearbyDynamicListener(NearbyModel.NearbyDynamicListener listener) {
        if (model != null) {
            model.setNearbyDynamicListener(listener);
        }
    }

    public void setPeopleListener(NearbyModel.NearbyPeopleListener listener) {
        if (model != null) {
            model.setPeopleListener(listener);
        }
    }

    public void setSellingListener(NearbyModel.SellingListener listener) {
        if (model != null) {
            model.setSellingListener(listener);
        }
    }

    public void setPullListener(NearbyModel.PullListener listener) {
        if (model != null) {
            model.setPullListener(listener);
        }
    }

    public void setMessageListener(NearbyModel.MessageListener listener) {
        if (model != null) {
            model.setMessageListener(listener);
        }
    }

    public void setReleaseClassifyListener(NearbyModel.ReleaseClassifyListener listener) {
        if (model != null) {
            model.setReleaseClassifyListener(listener);
        }
    }

    public void setSystemMsgListener(NearbyModel.SystemMsgListener listener) {
        if (model != null) {
            model.setSystemMsgListener(listener);
        }
    }

    public void setPraiseListener(NearbyModel.PraiseListener listener) {
        if (model != null) {
            model.setPraiseListener(listener);
        }
    }

    public void setReleaseListener(NearbyModel.ReleaseListener listener) {
        if (model != null) {
            model.setReleaseListener(listener);
        }
    }

    public void setOperationListener(NearbyModel.OperationListener listener) {
        if (model != null) {
            model.setOperationListener(listener);
        }
    }

    public void setPraiseReadListener(NearbyModel.PraiseReadListener listener) {
        if (model != null) {
            model.setPraiseReadListener(listener);
        }
    }

    public void setReadListener(NearbyModel.ReadListener listener) {
        if (model != null) {
            model.setReadListener(listener);
        }
    }

    /**
     * Forwarded to markSystemMsgRead; position travels with the request untouched.
     */
    public void signSystemMsgReaded(SignSystemMsgReadedRequest request, int position) {
        if (model != null) {
            model.markSystemMsgRead(request, position);
        }
    }

    /**
     * Forwarded to loadSystemMsgs with the request object unchanged.
     */
    public void loadSystemMsgList(SystemMsgListRequest request) {
        if (model != null) {
            model.loadSystemMsgs(request);
        }
    }

    /**
     * Forwarded to receiveMessages; the name differs, but the request is passed as is.
     */
    public void loadReceivedMsgs(ReceiveMsgRequest request) {
        if (model != null) {
            model.receiveMessages(request);
        }
    }

    /**
     * Forwarded to markPraiseRead; unlike signSystemMsgReaded, it carries no list position.
     */
    public void signPraiseReaded(SignPraiseReadedRequest request) {
        if (model != null) {
            model.markPraiseRead(request);
        }
    }

    /**
     * Discover and nearby-people loads pass their request objects through unchanged, so all paging
     * and filtering fields are set by the caller.
     */
    public void loadDiscoverMsgs(DiscoverMsgRequest request) {
        if (model != null) {
            model.loadDiscoverMsgs(request);
        }
    }

    public void loadNearbyPeople(NearbyPeopleRequest request) {
        if (model != null) {
            model.loadNearbyPeople(request);
        }
    }

    /**
     * Forwarded to togglePraise together with the list position.
     */
    public void praiseAndAttentionComment(PraiseAndAttentionCommentRequest request, int position) {
        if (model != null) {
            model.togglePraise(request, position);
        }
    }

    /**
     * The int arguments are passed through without any range check here, so the model defines what
     * values are valid.
     */
    public void loadNearbySellings(String longitude, String latitude, String classify, int pageIndex,
                                  int pageSize, String distance, int type, int classifyId) {
        if (model != null) {
            model.loadNearbySellings(longitude, latitude, classify, pageIndex, pageSize, distance, type, classifyId);
        }
    }

    /**
     * Unlike loadNearbySellings, paging and age bounds arrive here as strings and only sortType is
     * an int; all ten values go to the model in the same order.
     */
    public void loadNearbyDynamics(String longitude, String latitude, String distance, String minAge,
                                   String maxAge, String pageSize, String pageIndex, String sex,
                                   String isGetComment, int sortType) {
        if (model != null) {
            model.loadNearbyDynamics(longitude, latitude, distance, minAge, maxAge, pageSize,
                    pageIndex, sex, isGetComment, sortType);
        }
    }

    /**
     * This holds no paging state. loadNearbyClassifies and checkNewDynamics take no arguments; the
     * model supplies everything their requests need.
     */
    public void loadNearbyClassifies() {
        if (model != null) {
            model.loadNearbyClassifies();
        }
    }

    /**
     * Takes the same ten parameters as loadNearbyDynamics, in the same order, but calls the
     * model's loadFollowedDynamics instead.
     */
    public void loadFollowedDynamics(String longitude, String latitude, String distance, String minAge,
                                 String maxAge, String pageSize, String pageIndex, String sex,
                                 String isGetComment, int sortType) {
        if (model != null) {
            model.loadFollowedDynamics(longitude, latitude, distance, minAge, maxAge, pageSize,
                    pageIndex, sex, isGetComment, sortType);
        }
    }

    public void checkNewDynamics() {
        if (model != null) {
            model.checkNewDynamics();
        }
    }

    /**
     * fetchUnreadState reports through the model's OperationListener (PraiseListener on a network
     * error); pullMessages reports through its PullListener. Neither is a lifecycle callback.
     */
    public void fetchUnreadState() {
        if (model != null) {
            model.fetchUnreadState();
        }
    }

    public void pullMessages() {
        if (model != null) {
            model.pullMessages();
        }
    }
}
