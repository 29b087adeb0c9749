/*
 * When run, asks the service to restore the head, using the service's pendingRestore value as it
 * stands at that moment.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

class ChatHeadRestoreRunnable implements Runnable {
    final ChatHeadService service;

    ChatHeadRestoreRunnable(ChatHeadService service) {
        this.service=service;
    }

    @Override
    public void run() {
        service.restoreHead(service.pendingRestore);
    }
}
