/*
 * Refreshes the address-book badge. A refresh request submits the unread-count provider to the
 * task dispatcher, and when the count arrives the callback writes it as the badge number for the
 * address-book fragment URI.
 */
package com.huawei.appgallery.quicknotekit;

@DefaultImplementation
@ApiBinding(uri = AddressbookRedPointCallback.class)
public class NotifyCountImpl implements AddressbookRedPointCallback {

    @Override
    public  void refreshAddressbookRedPoint() {
        HwsnsLogger.debug("NotifyCountImpl", "refreshAddressbookRedPoint ");
        TaskDispatcher.getInstance().submit(UserNotifyHelper.getUnreadCountProvider(),
                new AddressBookFutureCallback());
    }


    private static class AddressBookFutureCallback implements TaskCallback<Integer> {

        @Override
        public void onResult(TaskFuture<Integer> taskFuture) {
            // The Integer is unboxed below, so the provider must yield a non-null count.
            Integer result = taskFuture.get();
            BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", result.intValue());
            HwsnsLogger.debug("NotifyCountImpl", "futureDone integer is " + result);
        }
    }
}
