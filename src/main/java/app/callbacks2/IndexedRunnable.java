/*
 * Runs one of six argument-free actions, chosen by the index given at construction. This lets a
 * single Runnable class stand in for several posted tasks. Indexes 0 to 4 each call a static
 * method. Every other value runs the search-resend branch.
 */
package app.callbacks2;

import com.inmobi.media.h2_2;
import com.inmobi.media.m3_2;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.socket.SocketClient;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.g0_2;

import app.dns.SocketManager;

public final class IndexedRunnable implements Runnable {
    public final int caseIndex;

    public IndexedRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                h2_2.a();
                break;
            case 1:
                m3_2.O();
                break;
            case 2:
                TapjoyConnectCore.e();
                break;
            case 3:
                g0_2.a();
                break;
            case 4:
                com.vungle.ads.internal.executor.f_2.a();
                break;
            // Any index from 5 up, or a negative one, lands here. When a search is active it
            // resends the current search action over the socket client. Otherwise it does nothing.
            default:

                if(MainActivity.isSearching) {
                    // The returned instance is ignored. The call is made only so that getInstance
                    // runs before the send.
                    SocketManager.getInstance();
                    // currentSearch is read without a null check. isSearching must therefore be
                    // true only while a current search is set.
                    SocketClient.getInstance().send(SearchFragment.currentSearch.toActionSearch());
                }
        }
    }
}
