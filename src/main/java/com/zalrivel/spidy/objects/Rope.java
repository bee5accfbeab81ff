/*
 * Builds a short physical rope between two Box2D bodies from two gravity-free sensor segments
 * placed along the line from A toward B, chained A, segment, segment, B by three rope joints. The
 * bodies list holds A followed by the segments. drawThis draws the hook at A, and checkPoint
 * hit-tests against those positions. dispose queues only the segment bodies on
 * GameBaseScreen.DEADBODY, leaving both attached bodies alive.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.zalrivel.spidy.levels.GameBaseScreen;
import com.zalrivel.spidy.res.Assets;

import java.util.ArrayList;

public class Rope {

	private Sprite pHookSprite = new Sprite(Assets.HOOK);
	public ArrayList<Body> bodies = new ArrayList<Body>();
	public boolean isDestroed = true;
	public Body attachBodyA, attachBodyB;
	public World world;

	public Rope(Body attachBodyA, Body attachBodyB, World world) {

		pHookSprite.setSize(2.0f, 2.0f);

		this.attachBodyA = attachBodyA;
		this.attachBodyB = attachBodyB;
		this.world = world;
		// Every joint gets a tenth of the A to B distance as its max length, e.g. bodies 20 apart
		// give joints capped at 2, so the three-joint chain is at most 6 long and draws the ends
		// together.
		float jlenght = attachBodyA.getPosition().dst(
				attachBodyB.getPosition()) / 10;

		RopeJointDef rj = new RopeJointDef();
		rj.localAnchorA.x = -0.5f;
		rj.localAnchorB.x = 0.5f;
		rj.maxLength = jlenght;
		rj.collideConnected = false;
		rj.type = JointDef.JointType.RopeJoint;

		Body prevBody = attachBodyA;

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.5f, 0.1f);

		FixtureDef fd = new FixtureDef();
		// Sensor fixtures let the segments overlap other fixtures without any collision response.
		fd.isSensor = true;
		fd.shape = shape;
		fd.friction = 1.0f;
		fd.restitution = 1.0f;

		attachBodyA.setAngularDamping(1.0f);
		attachBodyB.setAngularDamping(1.0f);

		// This is the unit direction from A to B scaled to 0.2, the spacing between consecutive
		// segments starting from A.
		Vector2 distanceVect = new Vector2(attachBodyB.getPosition());

		distanceVect.sub(attachBodyA.getPosition());
		distanceVect.nor();
		distanceVect.scl(0.2f);

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.gravityScale = 0.0f;
		Vector2 nextBodyPosition = new Vector2(attachBodyA.getPosition());
		bodies.add(attachBodyA);
		fd.density = 1.0f;
		// The loop runs twice and creates two segments, and each joint links the previous body to
		// the new one.
		for (float i = 0; i < 2; i += 1.0f) {

			nextBodyPosition.add(distanceVect.x, distanceVect.y);

			bd.angle = (float) (Math.toRadians(distanceVect.angle()));
			bd.position.set(nextBodyPosition);

			Body tempBody = world.createBody(bd);
			// The Rope tag marks segments so dispose can tell them apart from the two attached
			// bodies.
			tempBody.setUserData(Barrier.BarType.Rope);
			tempBody.createFixture(fd);
			tempBody.setGravityScale(0.0f);

			rj.bodyA = prevBody;
			rj.bodyB = tempBody;

			world.createJoint(rj);
			bodies.add(tempBody);
			prevBody = tempBody;

		}

		// The closing joint ties the last segment to B, completing three joints in all.
		rj.bodyA = prevBody;
		rj.bodyB = attachBodyB;

		world.createJoint(rj);

		shape.dispose();

	}

	public void drawThis(SpriteBatch sprite) {

		// Index 0 holds attachBodyA as added by the constructor, so the hook is centred on the
		// first attached body.
		Body b = bodies.get(0);

		pHookSprite.setPosition(b.getPosition().x - pHookSprite.getWidth() / 2,
				b.getPosition().y - pHookSprite.getHeight() / 2);
		pHookSprite.draw(sprite);

	}

	public boolean checkPoint(Vector2 point) {
		boolean result = false;
		for (Body b : bodies) {

			// The squared distance is compared with 2, so a point within about 1.41 units of any
			// listed body counts as a hit, and the loop stops at the first match.
			if (b.getPosition().dst2(point) < 0.5f + 1.5f) {
				result = true;
				break;
			}

		}
		return result;
	}

	public void dispose() {
		// Only segments are queued, so A and B stay in the world, and the bodies list itself is
		// left unchanged.
		isDestroed = true;
		for (Body b : bodies) {
			if (b.getUserData() == Barrier.BarType.Rope) {
				GameBaseScreen.DEADBODY.add(b);
		
			}
		}
	}

}
