/*
 * Offers the XmppController operations through one object built from a view, forwarding each
 * method's arguments unchanged to a controller created in the constructor. The controller field is
 * set once there and is not reassigned in this class, so every null check passes for any instance
 * made through that constructor.
 */
package com.example.xhc.zijidedian.controller;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.database.entity.ChatMessage;

import java.io.File;

public class XmppFacade {

    /**
     * Created once per facade, so all listeners set here and all operations called here share one
     * controller and its listener fields.
     */
    private XmppController controller;

    public XmppFacade(BaseView view) {
        controller = new XmppController(view);
    }

    public void logout() {
        if (controller != null)
            controller.logout();
    }

    public void setCommitListener(XmppController.CommitListener listener) {
        if (controller != null)
            controller.setCommitListener(listener);
    }

    public void setUploadListener(XmppController.UploadListener listener) {
        if (controller != null)
            controller.setUploadListener(listener);
    }

    public void setLoginListener(XmppController.LoginListener listener) {
        if (controller != null)
            controller.setLoginListener(listener);
    }

    public void setLogoutListener(XmppController.LogoutListener listener) {
        if (controller != null)
            controller.setLogoutListener(listener);
    }

    public void setRegisterListener(XmppController.RegisterListener listener) {
        if (controller != null)
            controller.setRegisterListener(listener);
    }

    public void setMessageListener(XmppController.MessageListener listener) {
        if (controller != null)
            controller.setMessageListener(listener);
    }

    /**
     * The controller's boolean result is dropped here; the upload outcome reaches callers only
     * through the listener given to setUploadListener.
     */
    public void uploadPicture(File file, ChatMessage message) {
        if (controller != null) {
            controller.uploadPicture(file, message);
        }
    }

    public void commitAccount(String json) {
        if (controller != null) {
            controller.commitAccount(json);
        }
    }

    /**
     * Login, logout, register and send return at once and report later on the main thread, so the
     * matching listener needs to be set before the call for its result to be heard.
     */
    public void login(String username, String password) {
        if (controller != null) {
            controller.login(username, password);
        }
    }

    public void sendMessage(String chatUserId, ChatMessage message) {
        if (controller != null) {
            controller.sendMessage(chatUserId, message);
        }
    }

    public void register(String username, String password) {
        if (controller != null) {
            controller.register(username, password);
        }
    }
}
