/*
 * Feeds a horizontal-style inner RecyclerView. Each bind sizes the cover and the title from the
 * item's functionParent, then has Glide load linkList at exactly that size.
 */
package g3.magic.module.homescreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataListFunction
import g3.magic.module.homescreen.entities.MagicHomePropertyListPhoto

/**
 * The inner list of a list row: each item shows its cover and title, at the collage size when its
 * function is COLLAGE and at the list size otherwise. A tap calls onClick with the item's position.
 */
class MagicHomeListFunctionAdapter(
    private val items: ArrayList<MagicHomeDataListFunction>,
    private val widthList: Int,
    private val heightList: Int,
    private val widthCollage: Int,
    private val heightCollage: Int,
    private val listPhoto: ArrayList<MagicHomePropertyListPhoto>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<MagicHomeListFunctionAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover: ImageView = itemView.findViewById(R.id.homeItemListFunctionImgCover)
        val tvTitle: TextView = itemView.findViewById(R.id.homeItemListFunctionTvTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_layout_item_list_function, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // This is an exact string match, so any other value, including an empty one, uses the list
        // size.
        val isCollage = item.functionParent == "COLLAGE"
        // With widthList 360, a COLLAGE item gets 360x360 and any other item gets 360x468.
        val width = if (isCollage) widthCollage else widthList
        val height = if (isCollage) heightCollage else heightList
        MagicHomeAppUtils.resizeViewByPixel(holder.imgCover, width, height)
        // The title is given the cover's width so its text column lines up with the image above
        // it.
        MagicHomeAppUtils.resizeViewWidthByPixel(holder.tvTitle, width)
        // override makes Glide decode at the view's size instead of the source size.
        Glide.with(holder.imgCover).load(item.linkList).override(width, height).into(holder.imgCover)
        holder.tvTitle.text = item.titleFunction
        // The position is captured when the item is bound, and onClick receives that index.
        holder.itemView.setOnClickListener { onClick(position) }
    }
}
