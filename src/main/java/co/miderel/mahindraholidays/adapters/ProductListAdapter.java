/*
 * Fills product cards from a product list and reports taps, by position, to a
 * ProductClickListener. With showProducts true, each card gets the product's info text, its name
 * and a logo loaded by Picasso, and a tap calls onProductSelected. With showProducts false, the
 * card gets no data and a tap calls onMemberSelected. The row count always comes from products, in
 * both modes.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private ArrayList<ProductDynamicTypeModel.ProductDetail> products;
    /**
     * memberDataList is never assigned here, so it stays null and the member branch skips it.
     */
    private List memberDataList;
    /**
     * Set at construction and never changed afterwards. It decides both what is bound and which
     * listener method a tap reaches.
     */
    private boolean showProducts;
    private ProductClickListener listener;

    public ProductListAdapter(ArrayList<ProductDynamicTypeModel.ProductDetail> products, ProductClickListener listener, boolean showProducts) {
        this.products = products;
        this.showProducts = showProducts;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        if (showProducts) {
            holder.productInfoText.setText(products.get(position).getProductInfo());
            // Picasso loads the logo asynchronously into the view, so the image can appear after
            // the row is shown.
            Picasso.get().load(products.get(position).getLogoImage()).into(holder.logoView);
            holder.productNameText.setText(products.get(position).getProductName());

            holder.cardView.setOnClickListener(view -> listener.onProductSelected(position));
        } else {
            // In member mode md is not used further, and the card's text is left as the layout or
            // a recycled holder set it.
            MobileNumberMemberDetailsModel.Data md = memberDataList == null ? null : (MobileNumberMemberDetailsModel.Data) memberDataList.get(position);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMemberSelected(position);
                }
            });
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productlist_item, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // products must be non-null even in member mode, because the count is always taken from
        // it.
        return products.size();
    }

    public interface ProductClickListener {
        void onProductSelected(int position);

        void onMemberSelected(int position);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView productNameText, productInfoText;
        private CardView cardView;

        /**
         * The view with id product_year holds the product's info text, and parent_view is the card
         * that receives taps.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.imv1);
            productNameText = (TextView) itemView.findViewById(R.id.product_type);
            productInfoText = (TextView) itemView.findViewById(R.id.product_year);
            cardView = (CardView) itemView.findViewById(R.id.parent_view);
        }
    }
}
