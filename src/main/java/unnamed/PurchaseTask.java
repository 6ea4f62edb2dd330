/*
 * Runs one of three actions on a SubscriptionHost when invoked, chosen by kind: 0 calls f(1), 1
 * calls e(1), and any other kind starts a purchase. The purchase path reads a start date for the
 * package at o[p], adds q[r] months to get an end date, and launches a PurchaseCoroutine with the
 * package, both dates and the buy label. Every path returns Unit.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.teamplayer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchaseTask implements Function0<Object> {
    public final int kind;
    public final SubscriptionHost owner;

    public PurchaseTask(SubscriptionHost subscriptionHost, int i) {
        this.kind = i;
        this.owner = subscriptionHost;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        SubscriptionHost obj = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                obj.f(1);
                return unit;
            case 1:
                obj.e(1);
                return unit;
            default:
                // Nothing happens when priceInfo is null or o is empty. When enough is off, g is
                // invoked instead of buying.
                SubscriptionHost subscriptionHost = this.owner;
                PurchaseCheck purchaseState = subscriptionHost.priceInfo;
                if (purchaseState != null) {
                    if (purchaseState.enough) {
                        if (!subscriptionHost.o.isEmpty()) {
                            List options = subscriptionHost.o;
                            // List.get throws IndexOutOfBoundsException when p is outside o.
                            ServicePackage item = (ServicePackage) options.get(subscriptionHost.p);
                            int selected = subscriptionHost.q[subscriptionHost.r];
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            // Parsed with the yyyy-MM-dd pattern above, in Locale.US.
                            String startDate = subscriptionHost.d(item.id);
                            Calendar calendar = Calendar.getInstance();
                            // A parse error, or a null parse result, leaves the calendar at the
                            // current time, so the period then starts now.
                            try {
                                Date date = simpleDateFormat.parse(startDate);
                                if (date == null) {
                                    date = calendar.getTime();
                                }
                                calendar.setTime(date);
                            } catch (Exception e) {
                            }
                            // Field 2 is Calendar.MONTH. With selected 3 the end falls three
                            // months after the start, and Calendar clamps the day when the target
                            // month is shorter.
                            calendar.add(2, selected);
                            Date time = calendar.getTime();
                            SimpleDateFormat simpleDateFormat2 = simpleDateFormat;
                            // The end date is formatted with the same pattern, so both dates share
                            // one format.
                            String endDate = simpleDateFormat2.format(time);
                            // Non-blank buyFrom and buyTo from purchaseState override the values; otherwise
                            // telegramUsername falls back to startDate and dateText to endDate.
                            String telegramUsername = purchaseState.buyFrom;
                            // StringUtils.isBlank turns a blank override into null, so the
                            // fallback then applies.
                            if (telegramUsername == null || (telegramUsername = StringUtils.isBlank(telegramUsername) ? null : telegramUsername) == null) {
                                telegramUsername = startDate;
                            }
                            String dateText = purchaseState.buyTo;
                            if (dateText == null || (dateText = StringUtils.isBlank(dateText) ? null : dateText) == null) {
                                dateText = endDate;
                            }
                            View v = subscriptionHost.container;
                            // The label is found by tag under container. It may be null and is passed
                            // to the coroutine either way.
                            View buyButton = v != null ? (View) v.findViewWithTag("buy_label") : null;
                            TextView buyText = (TextView) buyButton;
                            if (buyText != null) {
                                buyText.setText(subscriptionHost.context.getString(R.string.subs_buying));
                            }
                            // Runs on the host's d scope. The label passed in may be null.
                            CoroutineUtils.launch(subscriptionHost.d, null, null, new PurchaseCoroutine(subscriptionHost, item, telegramUsername, dateText, buyText, null), 3);
                        }
                    } else {
                        // When g is null, the purchase path does nothing.
                        Function0 controllerActionFactory = subscriptionHost.g;
                        if (controllerActionFactory != null) {
                            controllerActionFactory.invoke();
                        }
                    }
                }
                return unit;
        }
    }
}
