/*
 * Places one decoration sprite, picked at random from a room's item list, at a fixed spot with a
 * random tilt, and draws it. DecoreRoom pairs each room's items with its background name. The
 * constructor asks the room for an item, finds the atlas region by the item's name and sizes the
 * sprite from that item.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Decore {

    private Sprite mSprite;
    /**
     * Only x is kept, for getPosition; y lives only in the sprite.
     */
    private int mPosX;

    public Decore(TextureAtlas atlas, int posx, int posy, DecoreRoom room) {
        mPosX = posx;
        DItem item = room.getRandomItem();
        mSprite = new Sprite(atlas.findRegion(item.name));
        // The sprite's lower-left corner sits at (posx, posy), not its centre.
        mSprite.setPosition(posx, posy);
        mSprite.setSize(item.width, item.height);
        mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
        // The tilt falls in (-45, 45] degrees, around the centre origin set just above.
        mSprite.setRotation((float) (45 - 90 * Math.random()));
    }

    public int getPosition() {
        return mPosX;
    }

    public void drawThis(SpriteBatch batch) {
        mSprite.draw(batch);
    }

    public enum DecoreRoom {
        /**
         * Declaration order matters: Map picks rooms with values()[stage % 4] and loads
         * backgrounds in this same order.
         */
        GUEST(new DItem[] { new DItem("hat", 15, 15), new DItem("veshalka", 30, 15),
                            new DItem("zont", 10, 30), new DItem("shetka", 15, 15), }, "fon_guest"), KITCHEN(
                new DItem[] { new DItem("dish_soap", 10, 15), new DItem("milko", 10, 20),
                              new DItem("kasha1", 20, 15), new DItem("banana", 10, 15),
                              new DItem("spoon", 10, 5) }, "fon_kitchen"), BATH(
                new DItem[] { new DItem("pena", 20, 10), new DItem("duck", 20, 15),
                              new DItem("tooth", 10, 15), new DItem("shampoo", 10, 20),
                              new DItem("spunch", 20, 25), new DItem("mulo", 10, 15) }, "fon_bath"), BED(
                new DItem[] { new DItem("tv", 30, 20), new DItem("chasu", 15, 15), new DItem("kartina", 20, 15),
                              new DItem("lampa", 10, 20) }, "fon_bed");
        private DItem[] mItems;
        private String mBgName;

        DecoreRoom(DItem[] items, String bg_name) {
            mItems = items;
            mBgName = bg_name;
        }

        public String getBGName() {
            return mBgName;
        }

        /**
         * Math.random() is below 1, so the index stays in range; for KITCHEN, a roll of 0.99 gives
         * (int) 4.95 = 4, the spoon.
         */
        public DItem getRandomItem() {
            return mItems[(int) (Math.random() * mItems.length)];
        }
    }

}
