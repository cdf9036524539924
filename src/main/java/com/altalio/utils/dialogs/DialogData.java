package com.altalio.utils.dialogs;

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

    /**
     * Two dialogs are equal when title and desc match; posTxt and negTxt are not compared.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DialogData && title.equals(((DialogData)o).title) && desc.equals(((DialogData)o).desc);
    }

    /**
     * Only title is hashed, which agrees with equals because equal objects share a title.
     */
    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
