package com.taltatia.hot.pocket.life.api.resp

class RecomendHouseLayoutResp {
    // {"name":"1室1厅1卫","value":"1"}
    var name: String = ""
    var value: String = ""

    // Text shown in the picker
    val pickerViewText: String
        get() = name

    /**
     * Returns name, so anything that prints the object shows the label.
     */
    override fun toString(): String {
        return name
    }
}
