/*
 * Holds one area record and derives an alphabetical index section from its name. Assigning
 * areaName refills pinyin through Cn2Spell. Reading section also fills pinyin first when it is
 * empty, so the getter can change pinyin.
 */
package com.taltatia.hot.pocket.life.api.resp

import android.text.TextUtils
import com.taltatia.hot.pocket.life.city.Cn2Spell
import java.io.Serializable
import java.util.regex.Pattern

class AreaResp : Serializable {
    var createDate: Long = 0
    var id: Int = 0
    var identId: Int = 0
    var parentId: Int = 0
    var grade: Int = 0
    var childSum: Int = 0
    var sort: Int = 0
    var areaCode: String = ""
    var areaName: String = ""
        set(value) {
            field = value
            // The field is already set at this point, so pinyin follows every assignment to
            // areaName; pinyin can still be overwritten directly afterwards.
            pinyin = Cn2Spell.getPinYin(areaName)
        }
    var parentPath: String = ""
    var postCode: String = ""
    var areaNameAlias: String = ""
    var pinyin: String = ""

    // Index section: first pinyin letter in upper case, "#" for anything else
    val section: String
        get() {
            // When pinyin is still empty, the getter writes the converted name back into pinyin
            // before using it.
            if (TextUtils.isEmpty(pinyin)) {
                pinyin = Cn2Spell.getPinYin(areaName)
            }

            if (TextUtils.isEmpty(pinyin)) return "#"
            var firstChar = pinyin.substring(0, 1)
            // Cases are checked in order. A name starting with 厦 gives "X". A Latin first letter
            // is upper-cased, so "beijing" gives "B". A first character of 定 or 热 returns the
            // whole pinyin. Anything else, such as "1", gives "#".
            when {
                TextUtils.equals(areaName.take(1),"厦")-> return "X"
              Pattern.compile("[a-zA-Z]").matcher(firstChar).matches() -> firstChar = firstChar.toUpperCase()
              TextUtils.equals(firstChar,"定")||TextUtils.equals(firstChar,"热")-> firstChar = pinyin
              else ->  firstChar = "#"
            }
            return firstChar
        }
}
