/*
 * Base for IUser implementations that gives each user operation a no-op body, so a subclass
 * overrides only what its channel handles and must decide isSupportMethod itself.
 */
package com.talvirio.gamesdk;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.inter.IUser;

public abstract class AbstractXhhdUser extends IUser {

    /**
     * Method names a subclass can check in isSupportMethod; this class itself does not read the
     * array.
     */
    protected String[] channelSupportedMethods = {"login", "switchLogin", "submitExtraData", "exit",
            "logout", "showAccountCenter"};

    @Override
    public abstract boolean isSupportMethod(String methodName);

    @Override
    public void login() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {

    }

    @Override
    public boolean showAccountCenter() {
        // Returning false by default reports the account center as not shown.
        return false;
    }

    @Override
    public void exit() {

    }

    @Override
    public void exitGameOnExit() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onUserAgreed(boolean isAgree) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void onCustomerCenter() {

    }

    @Override
    public void loginCustom(String format) {

    }
}
