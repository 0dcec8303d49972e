/*
 * One countdown tick on the UI thread. It lowers remainingSeconds and shows the value on the code
 * button. Once the count reaches zero, it cancels the timer and restores the button text and
 * enabled state.
 */
package com.alsalio.ktms.activity.setting;

class CountdownRunnable implements Runnable {
    final CountdownTask task;

    CountdownRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.remainingSeconds <= 0) {
            // 倒计时结束，取消定时器
            task.timer.cancel();
            task.activity.codeButton.setEnabled(true);
            task.activity.codeButton.setText("获取验证码");

        } else {
            task.remainingSeconds--;
            task.activity.codeButton.setText("验证码已发送" + task.remainingSeconds);
        }
    }
}
