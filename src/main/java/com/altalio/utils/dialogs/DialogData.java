/*
 * Mutable data for one dialog. The fluent setters return the same instance so calls can be
 * chained. Equality compares title and description only.
 */
package com.altalio.utils.dialogs;

import java.util.Objects;

public class DialogData {
    public String title;
    public String desc;
    public String posTxt;
    public String negTxt;

    public DialogData withTitle(String title){
        this.title=title;
        return this;
    }

    public DialogData withDesc(String desc){
        this.desc=desc;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DialogData && Objects.equals(title, ((DialogData)o).title) && Objects.equals(desc, ((DialogData)o).desc);
    }

    /**
     * Hashing on title alone agrees with equals, because equal objects always share a title;
     * posTxt and negTxt play no part in either.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
