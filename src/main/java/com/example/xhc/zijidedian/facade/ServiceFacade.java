/*
 * Offers one entry point to the requests of a SettingModel created from the view in the
 * constructor, forwarding every argument unchanged. Callback setters hand each callback to that
 * model, and request methods pass their inputs straight through with no checking or conversion
 * here. Any order needed between setting a callback and issuing a request is therefore whatever
 * SettingModel needs. The settingModel field is assigned only in the constructor and never
 * reassigned in this class, so the null checks pass for every instance made through it.
 */
package com.example.xhc.zijidedian.facade;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
import com.example.xhc.zijidedian.network.bean.wallet.RechargeRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordRequest;

import java.io.File;
import java.util.ArrayList;

public class ServiceFacade {

    /**
     * SettingModel is used without an import, so it belongs to this same facade package.
     */
    private SettingModel settingModel;

    /**
     * The view is not kept by the facade; only the model receives it.
     */
    public ServiceFacade(BaseView view) {
        settingModel = new SettingModel(view);
    }

    public void getWalletInfo() {
        if (settingModel != null)
            settingModel.getWalletInfo();
    }

    public void setPayPwdCallback(SettingModel.PayPwdCallback listener) {
        if (settingModel != null)
            settingModel.setPayPwdCallback(listener);
    }

    public void setPhoneCallback(SettingModel.PhoneChangeCallback listener) {
        if (settingModel != null)
            settingModel.setPhoneCallback(listener);
    }

    public void setWalletInfoCallback(SettingModel.WalletInfoCallback listener) {
        if (settingModel != null)
            settingModel.setWalletInfoCallback(listener);
    }

    public void setWalletRecordCallback(SettingModel.WalletRecordCallback listener) {
        if (settingModel != null)
            settingModel.setWalletRecordCallback(listener);
    }

    public void setModifyInfoCallback(SettingModel.ModifyInfoCallback listener) {
        if (settingModel != null)
            settingModel.setModifyInfoCallback(listener);
    }

    public void setPasswordCallback(SettingModel.PasswordChangeCallback listener) {
        if (settingModel != null)
            settingModel.setPasswordCallback(listener);
    }

    public void setRechargeCallback(SettingModel.RechargeCallback listener) {
        if (settingModel != null)
            settingModel.setRechargeCallback(listener);
    }

    public void setMultipleTypeCallback(SettingModel.MultipleTypeCallback listener) {
        if (settingModel != null)
            settingModel.setMultipleTypeCallback(listener);
    }

    public void setTakeCashCallback(SettingModel.TakeCashCallback listener) {
        if (settingModel != null)
            settingModel.setTakeCashCallback(listener);
    }

    public void setUnbindCallback(SettingModel.UnbindCallback listener) {
        if (settingModel != null)
            settingModel.setUnbindCallback(listener);
    }

    public void setUploadCallback(SettingModel.UploadCallback listener) {
        if (settingModel != null) {
            settingModel.setUploadCallback(listener);
        }
    }

    public void setPayVerifyCallback(SettingModel.PayVerifyCallback listener) {
        if (settingModel != null) {
            settingModel.setPayVerifyCallback(listener);
        }
    }

    /**
     * recharge and getWalletRecord take typed request objects, while most other requests here take
     * a prepared JSON string that is passed on without parsing.
     */
    public void recharge(RechargeRequest request) {
        if (settingModel != null) {
            settingModel.recharge(request);
        }
    }

    public void getWalletRecord(WalletRecordRequest request) {
        if (settingModel != null) {
            settingModel.getWalletRecord(request);
        }
    }

    /**
     * The File is handed over as given; nothing here checks that it exists or is readable.
     */
    public void uploadImageOrFile(File file) {
        if (settingModel != null) {
            settingModel.uploadImageOrFile(file);
        }
    }

    public void addPayPwd(String json) {
        if (settingModel != null) {
            settingModel.addPayPwd(json);
        }
    }

    /**
     * The image URL list, logo, shop id and title travel beside the JSON rather than inside it,
     * and the same list reference reaches the model.
     */
    public void modifyMyselfInfo(String json, ArrayList<String> imageUrls, String logo, String shopId, String title) {
        if (settingModel != null) {
            settingModel.modifyMyselfInfo(json, imageUrls, logo, shopId, title);
        }
    }

    /**
     * The selected item is passed alongside the JSON, unchanged.
     */
    public void unBindAccount(String json, TakeCashSelectedItem item) {
        if (settingModel != null) {
            settingModel.unBindAccount(json, item);
        }
    }

    /**
     * The amount is a long passed beside the JSON, with no range or sign check at this layer.
     */
    public void verifyPayPassword(String json, long amount) {
        if (settingModel != null) {
            settingModel.verifyPayPassword(json, amount);
        }
    }

    public void settingMultipleType(String json) {
        if (settingModel != null) {
            settingModel.settingMultipleType(json);
        }
    }

    public void takeCash(String json) {
        if (settingModel != null) {
            settingModel.takeCash(json);
        }
    }

    public void changePhoneNum(String json) {
        if (settingModel != null) {
            settingModel.changePhoneNum(json);
        }
    }

    public void modifyPassword(String json) {
        if (settingModel != null) {
            settingModel.modifyPassword(json);
        }
    }
}
