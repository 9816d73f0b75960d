/*
 * Waits two seconds on whichever thread runs it, then asks its owner to run the exit check. An
 * interrupt during the wait skips the check.
 */
package com.talvirio.gamesdk.check;

class CheckExitTask implements Runnable {
    final CheckSelfUtil owner;

    CheckExitTask(CheckSelfUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 延迟2秒后检查退出
            Thread.sleep(2000);
            owner.checkExit();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
