/*
 * Keeps a per-device JSON file of info entries, each carrying a show flag, so that each entry is
 * handed out once across runs. The constructor copies the bundled json/info.json into local
 * storage on first run, parses it, and builds one InfoDao for every entry under "info". getInfo
 * marks an entry as shown and writes the file back through saveInfo. reset restores the bundled
 * copy.
 */
package com.zalrivel.spidy.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivel.spidy.objects.InfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoAll {

    private JsonObject mInfoJson;
    private List<InfoDao> mInfolist;
    public InfoAll(){
        FileHandle infoFile = Gdx.files.local("info.json");
        if(!infoFile.exists()){
            infoFile.writeString(Gdx.files.internal("json/info.json").readString(), false);
        }
        mInfoJson = new JsonParser().parse(infoFile.readString()).getAsJsonObject();
        mInfolist = new ArrayList<InfoDao>();
        for (Map.Entry<String,JsonElement> entry : mInfoJson.get("info").getAsJsonObject().entrySet()) {
            mInfolist.add(new InfoDao(entry.getValue().getAsJsonObject()));
        }
    }
    public void saveInfo(){
        FileHandle infoFile = Gdx.files.local("info.json");
        infoFile.writeString(mInfoJson.toString(), false);
    }
    /**
     * Types already requested this session; a repeated getInfo with the same type returns null at
     * once, without reading the JSON.
     */
    private List<String> mFind = new ArrayList<String>();
    /**
     * Returns null for an unknown type, an already shown entry, or a repeat request. The InfoDao
     * is built before show is set to 1, so it carries the unshown state while the file records the
     * entry as shown. mInfolist is not rebuilt here.
     */
    public InfoDao getInfo(String type){
        if(!mFind.contains(type)) {
            mFind.add(type);
            if (mInfoJson.get("info").getAsJsonObject().has(type)) {
                JsonObject jsoninfo = mInfoJson.get("info").getAsJsonObject().get(type).getAsJsonObject();
                if(!InfoDao.isShow(jsoninfo)) {
                    InfoDao dao = new InfoDao(jsoninfo);
                    jsoninfo.remove("show");
                    jsoninfo.addProperty("show", 1);
                    saveInfo();
                    return dao;
                }
            }
        }
        return null;
    }

    public List<InfoDao> getInfoList() {
        return mInfolist;
    }
    /**
     * Forgets this session's requests and overwrites the local file with the bundled copy, so
     * every entry can be returned again.
     */
    public void reset(){
        mFind.clear();
        FileHandle infoFile = Gdx.files.local("info.json");
        infoFile.writeString(Gdx.files.internal("json/info.json").readString(), false);

        mInfoJson = new JsonParser().parse(infoFile.readString()).getAsJsonObject();
        mInfolist = new ArrayList<InfoDao>();
        for (Map.Entry<String,JsonElement> entry : mInfoJson.get("info").getAsJsonObject().entrySet()) {
            mInfolist.add(new InfoDao(entry.getValue().getAsJsonObject()));
        }
    }
}
