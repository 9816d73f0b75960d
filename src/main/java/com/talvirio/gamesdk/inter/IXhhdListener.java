/*
 * No-op IListener with empty success and failure overloads, so subclasses override only the
 * callbacks they need.
 */
package com.talvirio.gamesdk.inter;

public class IXhhdListener implements IListener {
    @Override
    public void onSuccess() {
        
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFailure(String reason, String extral) {

    }
}
