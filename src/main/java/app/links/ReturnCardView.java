package app.links;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.model.OrderState;

/**
 * Click handler of a merchandise-return row: opens the return's details.
 */
public class ReturnCardView {
    private Context context;

    public ReturnCardView(Context context) {
        this.context = context;
    }

    /**
     * The row's code is the return id ("#12" or "12"); MerchandiseReturnActivity strips the '#'.
     */
    public void openReturn(OrderState item) {
        if (item == null || item.getCode() == null) {
            return;
        }
        Intent intent = new Intent(context, MerchandiseReturnActivity.class);
        intent.putExtra("id_order_return", item.getCode());
        context.startActivity(intent);
    }
}
