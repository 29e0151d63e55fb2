// Stand-in for the views that the kotlin-android-extensions compiler plugin makes for
// layout/activity_start (the plugin cannot run under this build): only those StartActivity uses.
package kotlinx.android.synthetic.main.activity_start

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.zakupok.R

val Activity.calc: View get() = findViewById(R.id.calc)
val Activity.themeChanger: ImageView get() = findViewById(R.id.themeChanger)
val Activity.startLayout: View get() = findViewById(R.id.startLayout)
val Activity.snackbar_place: View get() = findViewById(R.id.snackbar_place)
val Activity.recyclerview_start: RecyclerView get() = findViewById(R.id.recyclerview_start)
