/*
 * Builds random in-game items from a fixed catalogue of food and drink entries, each pairing a
 * display name, a Bukkit Material used as the item type and a long description. The static
 * initializer fills one shared private list when the class is initialised, and nothing in this
 * code adds to or removes from it afterwards. createMenuItems picks an entry from that list
 * through RandomEntry.from on each pass and asks the picked MenuItem to build its own ItemStack.
 * MenuItem.createItem sets a coloured display name and wraps the description into lore lines
 * through getMultilineDescription, so callers get finished items with no further setup.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import obromex.library.commons.RandomEntry;
import obromex.library.commons.misc.Ender;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only static state and a static factory, so it is used without creating an instance, and
 * every caller shares the same catalogue list.
 */
public class Hesburger {

	/**
	 * Filled entirely by the static block below, and the JVM finishes class initialisation before
	 * any static method of the class runs, so createMenuItems never sees a partly filled list.
	 * Entries are appended in source order, grouped under the three section comments, and that
	 * order matters only to whatever RandomEntry.from does with the list. A new entry needs a
	 * name, a Material that can carry item meta, and a description, in that constructor order.
	 */
	private static List<MenuItem> menuItems = new ArrayList<>();

	static {
		// MAIN MENU
		menuItems.add(new MenuItem("Double Burger", Material.COOKED_BEEF, "Although the legendary Double Burger really needs no introduction, please allow us... Tucked in between three soft buns are two all-beef patties, cheddar cheese, ketchup, onion, pickles and iceberg lettuce. Hesburger's own paprika and cucumber mayonnaise add the crowning touch. Oh baby!"));
		// Each entry is built with the generated three-argument constructor in field order: name,
		// then the Material used as the item type, then the text that becomes the lore. Veggie
		// entries use BREAD while beef entries use COOKED_BEEF, and since createItem changes only
		// name and lore, each item is still eaten in game as its Material with that Material's
		// vanilla food values.
		menuItems.add(new MenuItem("VEKE Double Veggie Burger", Material.BREAD, "AWESOME! From Hesburger, now VEKE® Double Veggie Burger with world-class veggie patties, made in Hesburger's own factory in Kaarina. In the product, of course, the familiar fillings from the original Double Burger: cheddar cheese, ketchup, onion, pickled cucumber, iceberg lettuce, without forgetting paprika and cucumber mayonnaise."));
		menuItems.add(new MenuItem("Mega Burger", Material.COOKED_BEEF, "Perched between three soft buns you'll find two juicy all-beef patties, cheddar cheese, pickles, tomato and iceberg lettuce. Hesburger's cucumber and paprika mayonnaises round out the taste sensation. Dinner is served!"));
		menuItems.add(new MenuItem("Giant Bacon Burger", Material.COOKED_MUTTON, "Hesburger's bigger bacon burger was named as simply as possible: the Giant Bacon Burger. Inside the giant bun you can taste two large beef patties and some bacon along with mustard, fresh onion, cheddar cheese, and tomato. We topped this delicious burger off with some crispy lettuce and Hesburger's famous paprika and cucumber mayonnaise. Welcome to great taste!"));
		menuItems.add(new MenuItem("Double Cheeseburger", Material.COOKED_BEEF, "Double cheese please. Bun, two beef patties, ketchup, mustard, onion, pickled cucumber, cheddar cheese and guess what is the most important? Yes, Hesburgers splendid cucumber mayonnaise. Enjoy."));
		menuItems.add(new MenuItem("Cheeseburger", Material.COOKED_BEEF, "The good thing about having a case of the munchies is that a Hesburger Cheeseburger is just the cure. This tasty little treat is an all-beef patty wrapped in a soft bun and topped with onion, cheddar cheese and pickles. Seasoned perfectly with ketchup, mustard and a generous dollop of our famous cucumber mayonnaise. Ahhhh."));
		menuItems.add(new MenuItem("Hamburger", Material.COOKED_BEEF, "What's the secret behind the great taste of a Hesburger hamburger? We'll let you in on it. It's a soft bun with an all-beef patty, topped with pickles, onion, ketchup, mustard and our famous cucumber mayonnaise."));
		// The typographic apostrophes, dashes, quotes and registered signs in these strings need
		// the source file to be compiled as UTF-8, or they come out garbled in the lore.
		menuItems.add(new MenuItem("Bacon Chicken Burger", Material.COOKED_CHICKEN, "Whether you’d fancy a meeting, lunch or just something to munch on, a Hesburger bacon chicken burger is just the thing to have! The bacon chicken burger contains a breaded chicken patty, bacon, cheddar cheese, iceberg lettuce, pickled cucumber with amazing paprika and VEKE® mayonnaise. For whom it matters, it’s time to try it now!"));
		menuItems.add(new MenuItem("Chicken Burger", Material.COOKED_CHICKEN, "Between the giant bun you can find the even more delicious recipe: chicken patty fried to crisp perfection, pickles, iceberg salad, cheddar cheese and fresh tomato. And do not forget Hesburger's cucumber mayonnaise. To be taken hot, with a side of good company."));
		menuItems.add(new MenuItem("Mini Chicken Burger", Material.COOKED_CHICKEN, "Even a tiny little burger can be a big treat. Just take the Mini Chicken Burger – a fluffy little bun, delicious chicken patty, fresh iceberg lettuce, Hesburger's famous cucumber mayonnaise and an oh-so-low price. What more could a hungry tummy ask for?"));
		menuItems.add(new MenuItem("VEKE Veggie Burger", Material.BREAD, "This burger features Hesburger's own VEKE® veggie patty, VEKE® mayonnaise, tomato, lettuce, onion and pickles."));
		menuItems.add(new MenuItem("VEKE Cheese Veggie Burger", Material.BREAD, "This beauty includes a soft roll, vegetable patty, fresh onion, cheddar cheese and pickled cucumber slices. Spiced with ketchup, mustard and fresh VEKE® Mayonnaise."));
		menuItems.add(new MenuItem("Chicken Tortilla", Material.BREAD, "Hesburger also offers mouth-watering tortillas. The Chicken Tortilla wraps around chicken fillet strips, Greek-style cheese cubes, onion, tomato, iceberg lettuce and jalapeño with just the right amount of bite. This masterpiece is finished off with Hesburger's renowned paprika mayonnaise. Bravo!"));
		menuItems.add(new MenuItem("VEKE Soy Tortilla", Material.BREAD, "This tortilla delicacy will even win over meat-lovers easily. Wrapped inside the wheat tortilla, you'll find fried soy fingers, Greek-style cheese cubes, onion, tomato and crisp iceberg lettuce. Hesburger's amazing paprika mayonnaise adds the crowning touch. Try it. You'll regret it if you don't!"));
		// These two entries differ only in name and in the case of one word in their descriptions;
		// nothing here keys on names or text, so near-duplicates are allowed and each counts as
		// its own entry in the list.
		menuItems.add(new MenuItem("French Fries", Material.BAKED_POTATO, "Hesburger's golden, crispy Fries are in regular (90 g) or large (130 g) and go perfectly with, for example, Hesburger's famous mayonnaise. Now that's a snack!"));
		menuItems.add(new MenuItem("French Fries, Large", Material.BAKED_POTATO, "Hesburger's golden, crispy fries are in regular (90 g) or large (130 g) and go perfectly with, for example, Hesburger's famous mayonnaise. Now that's a snack!"));
		menuItems.add(new MenuItem("VEKE Soy Finger", Material.BAKED_POTATO, "Choose one of the four! Choose crispy French Fries, fresh Cucumber Sticks, tasty VEKE® Soy Fingers or a tasty Mini Salad as a side dish to your meal."));
		// The Material is chosen as an icon rather than to match the food: this side dish shows as
		// DRIED_KELP and the salads below as KELP, which is a placeable block item and not food.
		menuItems.add(new MenuItem("Cucumber Stick", Material.DRIED_KELP, "Do you want a lighter crunch instead of the French? Choose one of four side dishes: crispy French Fries, fresh Cucumber Sticks, tasty VEKE® Soy Fingers or a tasty Mini Salad."));
		menuItems.add(new MenuItem("Chicken Salad", Material.KELP, "Hesburger's Chicken Salad is always a sure bet. This delicious salad ensemble includes chicken fillet, Greek-style cheese cubes, fresh onion, tomatoes and cucumber on a fresh crunchy salad. The salad comes with your choice of salad dressing and seed mix or croutons. As good as it gets!"));
		menuItems.add(new MenuItem("Burger Salad", Material.KELP, "How would you like to try a burger without the bun? Product development team has come up with a meal that is right up your alley. The Burger salad has two, hearty all-beef patties, crispy bacon, cheddar cheese, fresh onion, tomato, fresh cucumber and a crunchy salad. The salad comes with your choice of mayonnaise or salad dressing and seed mix or croutons. Thanks!"));
		menuItems.add(new MenuItem("Warm Chicken Salad", Material.KELP, "Warm, crispy fried breaded chicken fillet, Greek-style cheese cubes, fresh onion, tomatoes, fresh cucumbers and crisp salad – oh yeah! The salad comes with your choice of salad dressing and seed mix or croutons. It doesn't get any better than this."));
		menuItems.add(new MenuItem("Warm VEKE Soy Finger Salad", Material.KELP, "Crispy fried VEKE® soy fingers are in main ingredient in Warm Soy Salad dish. With soy fingers we serve fresh onion, tomatoes, fresh cucumbers and of course crispy and fresh salad – Tasty and different choice! The salad comes with your choice of salad dressing and seed mix or croutons. It doesn't get any better than this."));
		menuItems.add(new MenuItem("Mini Salad", Material.KELP, "Looking for a light alternative to fries? Why not trade in your potatoes for a refreshing Mini Salad? The salad is made with tomatoes and fresh cucumber on a crunchy salad bed. It is possible to season Mini Salad with your own dressing choice."));
		menuItems.add(new MenuItem("Crouton", Material.BREAD, "Most of our salads include crunchy croutons or seed mix. Are you partial to croutons? That's understandable – they are, after all, so nice to munch on!"));
		menuItems.add(new MenuItem("Seed Mix", Material.PUMPKIN_SEEDS, "Most of our salads include seed mix or crunchy croutons. Choice is always yours."));
		menuItems.add(new MenuItem("Gluten-free Roll", Material.BREAD, "Most of our salads include crunchy croutons or seed mix as a side. If desired, you can order also a gluten-free roll."));
		menuItems.add(new MenuItem("Chicken Nugget", Material.COOKED_CHICKEN, "Crispy chicken nuggets are just the thing for when you're feeling a bit peckish or even when your stomach is growling for something more. Whatever the case may be, you can go for a 4-piece, 6-piece or 9-piece serving. They come with your choice of mayonnaise or dip. Mmm!"));
		menuItems.add(new MenuItem("Mozarella Stick", Material.COOKED_CHICKEN, "Crispy on the outside and soft on the inside. Mozzarella Sticks 3 pieces now from Hesburger. A small snack, an evening snack or whenever snack... Mozzarella sticks are suitable for hunger of many sizes!"));
		menuItems.add(new MenuItem("Onion Ring", Material.BAKED_POTATO, "If you're in the mood for a little bite to eat, there's nothing better than sinking your teeth in to our crunchy, crispy onion rings. One serving comes with five golden brown onions rings and your choice of mayonnaise dip. Grab one while you can!"));
		// Sauces and dips share MUSHROOM_STEW, so in game they are eaten like stew and leave an
		// empty bowl behind, without the custom name and lore.
		menuItems.add(new MenuItem("Paprika Mayonnaise", Material.MUSHROOM_STEW, "Hesburger's legendary Paprika Mayonnaise has delighted hamburger-eaters since 1973. Even though it is an inseparable part of the Double Burger, you can still use it to season your fries, onion rings or even the Burger Salad."));
		menuItems.add(new MenuItem("Cucumber Mayonnaise", Material.MUSHROOM_STEW, "Many love Hesburger's foods just because of the mayonnaise – this comes as no surprise. For example, Hesburger's renowned Cucumber Mayonnaise will positively sweep you off your feet. Developed in 1972, the recipe for our mayonnaise is secret, but the end result can be enjoyed to the full in any of our restaurants. Lip-smacking good!"));
		menuItems.add(new MenuItem("VEKE Chili Mayonnaise", Material.MUSHROOM_STEW, "Hesburger's VEKE Chili Mayonnaise is just the right amount of spicy – it doesn't burn, but it has a pretty good kick. Its rich, creamy consistency enhances the overall taste sensation. Try it with fries or chicken nuggets."));
		menuItems.add(new MenuItem("VEKE Mayonnaise Naturel", Material.MUSHROOM_STEW, "Hesburger's VEKE Mayonnaise Naturel is naturally perfect. We have heard comments of many tasting groups: “wonderful fresh taste” and “here is mayonnaise at its best”. So if you want to make the most of your dipping or salad moments, your choice is VEKE Mayonnaise Naturel."));
		menuItems.add(new MenuItem("VEKE Garlic Mayonnaise", Material.MUSHROOM_STEW, "Garlic gives a really good and fresh flavor to the sauce. Choose VEKE Garlic Mayonnaise together with French fries, chicken nuggets or salad portions."));
		menuItems.add(new MenuItem("Cheddar Cheese Sauce", Material.MUSHROOM_STEW, "Nice and tasty Cheddar Cheese Sauce and French fries are made for each other. Gooood!"));
		menuItems.add(new MenuItem("Curry Mayonnaise", Material.MUSHROOM_STEW, "Our super-tasty Curry Mayonnaise is the perfect combination of sweet and spicy. This golden sauce goes well with, for example, chicken dishes. Yum."));
		menuItems.add(new MenuItem("House Salad Dressing Light", Material.MUSHROOM_STEW, "This Hesburger salad dressing is proof positive that even 'light' food can be delicious. The canola oil-based dressing is lightly seasoned, sweet and, well, no - we won't spoil the surprise. Try it yourself."));
		menuItems.add(new MenuItem("Sweet & Sour Dip", Material.MUSHROOM_STEW, "Hesburger's fruity Sweet & Sour Dip will tickle your taste buds. The subtle bite of ginger is excellent with chicken nuggets and other chicken dishes. What do you say?"));
		menuItems.add(new MenuItem("BBQ Dip", Material.MUSHROOM_STEW, "Have you always thought that American-style BBQ sauce was just for meat dishes? If you did, you might be surprised when you try dipping chicken nuggets or onion rings in Hesburger's BBQ Dip. It just works!"));
		menuItems.add(new MenuItem("Ketchup", Material.MUSHROOM_STEW, "Did you know that we make our own super-tasty ketchup at our Kaarina factory? We began developing our own ketchup in the 1990s for the simple reason that the commercially-available alternatives did not bring enough of the flavour out of our hamburgers. Our hard work paid – just try it yourself."));
		// SUSPICIOUS_STEW gets no stew effects here, since createItem sets only the name and lore
		// on its meta.
		menuItems.add(new MenuItem("Extra Virgin Olive Oil & Balsamico Dressing", Material.SUSPICIOUS_STEW, "A lighter option in Hesburger’s selection of dressings. As a salad dressing, the splendid combination of virgin olive oil and balsamic vinegarette binds flavours together."));
		// Most drinks use POTION, and createItem sets no potion data on it, so the stack keeps the
		// default contents of a plain POTION item beside the custom name and lore.
		menuItems.add(new MenuItem("Coca-Cola", Material.POTION, "The one and only Coca-Cola goes perfectly with hamburgers. Even though the recipe has remained a secret for around 130 years, it is known that Coke does not contain any preservatives or artificial flavourings. Cheers! Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Coca-Cola Zero Sugar", Material.POTION, "If you would like a lighter cola drink, go for a Coca-Cola Zero Sugar. It tastes just as full as the original Coke, but contains a mere 0.3 calories per decilitre. Cheers! Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Fanta No Sugar", Material.POTION, "Fanta No Sugar is popular orange soda and it's no wonder why. Its fresh, summery taste is irresistibly bubbly and goes perfectly with hamburgers. Fantastic! Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Sprite No Sugar", Material.POTION, "Sprite No Sugar is a light and effective thirst-quencher. Its refreshing lemon-lime flavour is an excellent complement to hamburgers - just try it! Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		// MILK_BUCKET keeps its vanilla use: drinking it clears the player's status effects and
		// leaves an empty bucket.
		menuItems.add(new MenuItem("Milk Drink", Material.MILK_BUCKET, "What if you opted for a refreshing Finnish fat-free milk as your drink the next time round? Do try it. If you should so desire, you can substitute milk for any meal soft drink. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Oat Drink", Material.POTION, "Oat drink is in Hesburger - Yippee! You can buy oat drink separately or side with your meal or pour it to your coffee. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Bonaqua Wild Raspberry Mineral Water", Material.POTION, "Raspberry-flavoured, low carbonated Bonaqua tastes great with a burger, while helping your body maintain its fluid balance. Works out pretty nicely, eh?"));
		// This entry and the next have exactly the same description, so their lore lines come out
		// identical and only the display name tells the two items apart.
		menuItems.add(new MenuItem("Orange Nectar", Material.POTION, "In many ways, a refreshing and excellent drink on its own, with a salad portion or with a hamburger meal."));
		menuItems.add(new MenuItem("Apple Juice", Material.POTION, "In many ways, a refreshing and excellent drink on its own, with a salad portion or with a hamburger meal."));
		menuItems.add(new MenuItem("Smoothie", Material.POTION, "Are you looking for a refreshing breakfast, a convenient snack or a light way to end the day? Well, look no further and choose smoothie. Try our delicious berry and fruit mixed smoothie."));
		menuItems.add(new MenuItem("Trip Juice", Material.POTION, "This kids' favourite will not only quench their thirst, it will wash all their troubles away! Juice boxes must have a little magic in them."));

		// DESSERT MENU
		menuItems.add(new MenuItem("Rocky Road", Material.COOKIE, "Rocky Road you could find marshmallows, chocolate sauce and chocolate cookie crumbs traditionally living together in a tasty way. Absolutely delicious!"));
		menuItems.add(new MenuItem("Double Strawberry", Material.COOKIE, "Double Strawberry is true to its name: strawberry-flavored sprinkles and strawberry sauce in the same portion, Voilà!"));
		menuItems.add(new MenuItem("Double Caramel", Material.COOKIE, "Double Caramel has, of course, double caramel in the way of a sauce and as salted caramel sprinkles. Sweet, salty and simply good!"));
		// The escaped quotes stay in the string and show as plain quote marks in the lore.
		menuItems.add(new MenuItem("Double Salty Liquorice", Material.COOKIE, "Hee-a-hoy! If you want something salty and sweet, just walk up to the counter at a Hesburger and say the magic words: \"One Salmis, please\". This soft-serve hits perfection with salty liquorice sauce and sprinkles on top of the Vanilla Soft Ice Cream."));
		menuItems.add(new MenuItem("Churros with Soft Ice Cream & Chocolate Sauce", Material.COOKIE, "In Mexico and Spain, churros are eaten both for breakfast, a snack and as dessert - when you feel like it. The same serving recommendation applies to Hesburger's delicious churros, which are served with soft ice cream and chocolate sauce."));
		menuItems.add(new MenuItem("Soft Ice Cream & Strawberry Sauce", Material.COOKIE, "Together, the mild flavor of vanilla and sweetness of strawberry make a taste combo that simply can't be matched. Customise your ice cream treat with extra toppings and enjoy it for dessert or just because. It's always the right time for ice cream."));
		menuItems.add(new MenuItem("Soft Ice Cream & Chocolate Sauce", Material.COOKIE, "Chocolate. Somehow, it can make even the most boring day amazingly bright. For example, why not try this chocolate soft-serve smothered in chocolate sauce? Ahhh. For just a few extra coins you can spruce up your dessert creation with some of our tasty toppings."));
		menuItems.add(new MenuItem("Soft Ice Cream & Caramel Sauce", Material.COOKIE, "Do you believe in love at first spoonful? We'll understand if you're sceptical, but you should really try Hesburger's caramel soft-serve before forming any opinions. For a small extra fee, you can dress up this heavenly treat with our lipsmackingly good toppings."));
		menuItems.add(new MenuItem("Soft Ice Cream & Salty Liquorice Sauce", Material.COOKIE, "If you just so happen to be a salty liquorice lover, then by all means try some of our Vanilla Soft Ice Cream with salty liquorice sauce. Yes, it's nice."));
		menuItems.add(new MenuItem("Soft Ice Cream", Material.COOKIE, "Hesburger's soft-serve ice cream is a dessert worthy of the three E's: – exquisite, easy and extremely economical. The classic choice is, of course, the one and only vanilla soft-serve. Your serving comes with the topping of your choice. For a small extra fee, you can even add extra toppings."));
		menuItems.add(new MenuItem("Mini Soft Ice Cream & Strawberry Sauce", Material.COOKIE, "Together, the mild flavour of vanilla and sweetness of strawberry make a taste combo that simply can't be matched. Customise your ice cream treat with extra toppings and enjoy it for dessert or just because. It's always the right time for ice cream."));
		menuItems.add(new MenuItem("Mini Soft Ice Cream & Chocolate Sauce", Material.COOKIE, "Chocolate. Somehow, it can make even the most boring day amazingly bright. For example, why not try this chocolate mini soft-serve smothered in chocolate sauce? Ahhh. For just a few extra coins you can spruce up your dessert creation with some brownie crumbs or other tasty toppings."));
		menuItems.add(new MenuItem("Mini Soft Ice Cream & Caramel Sauce", Material.COOKIE, "Do you believe in love at first spoonful? We'll understand if you're skeptical, but you should really try a mini soft-serve with caramel sauce before forming any opinions. For a small extra fee, you can dress up this heavenly treat with chocolate crunch or other lipsmackingly good toppings."));
		menuItems.add(new MenuItem("Mini Soft Ice Cream & Salty Liquorice Sauce", Material.COOKIE, "If you just so happen to be a salty liquorice lover, then by all means try some of our soft ice cream with salty liquorice sauce. Yes, it's nice."));
		menuItems.add(new MenuItem("Mini Soft Ice Cream", Material.COOKIE, "Hesburger's mini soft-serve ice cream is a dessert worthy of the three E's: – exquisite, easy and extremely economical. The classic choice is, of course, the one and only vanilla soft-serve. Your serving comes with the topping of your choice. For a small extra fee, you can even add extra toppings."));
		menuItems.add(new MenuItem("Double Chocolate Cookie", Material.COOKIE, "This American-style cookie is like a little slice of heaven for chocolate lovers. You see, the cookie is stuffed with chunks of real milk chocolate and dark chocolate. Double-yum."));
		menuItems.add(new MenuItem("White Chocolate Cookie", Material.COOKIE, "This crisp, American-style cookie contains a miracle ingredient that will brighten even the gloomiest day: white chocolate. You see? Just the thought of it puts a smile on your face!"));
		// The size is part of the name text, with a comma as decimal separator, so it shows in the
		// white part of the display name; the description lists three sizes, but one entry still
		// yields a single item with no size choice.
		menuItems.add(new MenuItem("Vanilla Milkshake 0,4 l", Material.MILK_BUCKET, "Drink, dessert, snack, a way to cool off – milkshakes serve so many purposes, all the while making you a happy camper. Not a bad invention by any stretch! If your favourite colour happens to be white or you otherwise have classic tastes, let us recommend vanilla. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Strawberry Milkshake 0,4 l", Material.MILK_BUCKET, "Drink, dessert, snack, a way to cool off – milkshakes serve so many purposes, all the while making you a happy camper. Not a bad invention by any stretch! If you want escape into a carefree summer mood, even for just a bit, get yourself a strawberry milkshake. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Chocolate Milkshake 0,4 l", Material.MILK_BUCKET, "Drink, dessert, snack, a way to cool off – milkshakes serve so many purposes, all the while making you a happy camper. Not a bad invention by any stretch! If you are a chocolate lover, this is certainly the way to go. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Banana Milkshake 0,4 l", Material.MILK_BUCKET, "Drink, dessert, snack, a way to cool off – milkshakes serve so many purposes, all the while making you a happy camper. Not a bad invention by any stretch! If fruity flavours are your thing, then you cannot pass up a banana milkshake. Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));
		menuItems.add(new MenuItem("Pear Milkshake 0,4 l", Material.MILK_BUCKET, "Drink, dessert, snack, a way to cool off – milkshakes serve so many purposes, all the while making you a happy camper. Not a bad invention by any stretch! Hesburger offers flavours to suit just about any taste – why not a refreshing pear milkshake, then? Available in three sizes: small (0.25 l), regular (0.4 l) and large (0.5 l)."));

		// COFFEE AND TEA MENU
		menuItems.add(new MenuItem("Coffee", Material.POTION, "A majority of the Hesburger restaurants in Finland, we only fill our coffee cups with aromatic Paulig Mundo Original coffee, which is both EU Organic and Fair Trade certified. In other words, the coffee is produced organically and in a way that treats growers fairly. Not only that, it is fantastically smooth and creamy. The perfect coffee! Available in three sizes 2 dl, 3 dl, 4 dl."));
		// WATER_BUCKET is an ordinary bucket of water in game, so a player can place it as a water
		// source and get an empty bucket back, which loses the custom name and lore. This is one
		// of the longest descriptions, so it gives one of the longest lore blocks.
		menuItems.add(new MenuItem("Tea", Material.WATER_BUCKET, "Bradley’s Organic Black Tea Earl Gray: Earl Gray is one of the most popular flavored black tea variants in the world. The full-bodied taste is the fresh aroma of Bergamot citrus fruit. Bradley’s Organic Green Tea Lemon: A refreshing and light tea that is a blend of tasty green tea and fresh lemon. The taste has a little tinge of lemon peel's sweet aromas. Bradley’s Organic Red Fruit Infusion: A richly aromatic stew with rosehip, raspberry and blackcurrant in its rich and reddish flavor. Decaffeinated. Selection of Bradley's series (Oy Paulig Ab). Available in three sizes 2 dl, 3 dl, 4 dl."));
	}

	/**
	 * Returns a new list of amount items, each built from its own draw; with amount zero or
	 * negative the loop never runs and an empty list comes back. For amount 3 the loop draws three
	 * entries in turn, builds three separate ItemStacks and returns them in draw order. Each call
	 * returns a fresh ArrayList that the caller may change without touching the catalogue.
	 */
	public static List<ItemStack> createMenuItems(int amount) {
		List<ItemStack> finishedMenu = new ArrayList<>();
		for (int i = 0; i < amount; i++) {
			// Each pass draws again from the whole shared list, and nothing in this loop removes
			// the drawn entry or stops the same entry from coming up more than once in one result,
			// so callers wanting distinct items must handle that themselves.
			MenuItem menuItem = RandomEntry.from(menuItems);
			// A fresh ItemStack is built per draw instead of being cached per entry, so two
			// results from the same entry are separate objects and changing one's amount or meta
			// leaves the other alone.
			ItemStack item = menuItem.createItem();
			finishedMenu.add(item);
		}
		return finishedMenu;
	}

	/**
	 * Lombok generates getName, getMaterial and getDescription, a toString over the three fields,
	 * and a public constructor taking the fields in declaration order; with no setters and no
	 * other assignments, the fields keep the values passed to that constructor.
	 */
	@Getter
	@ToString
	@AllArgsConstructor
	public static class MenuItem {
		/**
		 * Shown in white after the starred prefix in the display name; it is used only as text and
		 * never as a lookup key.
		 */
		private String name;
		/**
		 * Becomes the item type, and it must be a Material that has item meta, because createItem
		 * calls methods on the result of getItemMeta directly; AIR, for example, has no meta in
		 * Bukkit.
		 */
		private Material material;
		private String description;

		/**
		 * Builds one item per call: a stack of the entry's material with a coloured display name
		 * and white lore lines from the description. Nothing in the entry changes, so repeated
		 * calls on the same MenuItem give equal but separate items.
		 */
		public ItemStack createItem() {
			// The single-argument ItemStack constructor gives a stack amount of one.
			ItemStack item = new ItemStack(material);
			// Bukkit returns a copy of the meta here, which is why the edits below take effect
			// only once setItemMeta writes it back at the end.
			ItemMeta itemMeta = item.getItemMeta();
			String menuItemName = getName();
			// The name has five parts: a blue star, a red word, a blue star, a space, and the
			// entry name in white, so for the entry named Hamburger the visible text ends with a
			// space and then Hamburger. The later parts are children of the first star, so a part
			// appended without its own colour inherits its blue, as the space does here without
			// any visible effect.
			Component itemName = Component.text("★", NamedTextColor.BLUE)
					.append(Component.text("Hesburger", NamedTextColor.RED))
					.append(Component.text("★", NamedTextColor.BLUE))
					.append(Component.space())
					.append(Component.text(menuItemName, NamedTextColor.WHITE));
			// The Adventure-based displayName replaces whatever name the fresh meta had, but so
			// far only on the copy.
			itemMeta.displayName(itemName);
			// Each chunk returned for the description becomes one lore line of its own, coloured
			// white. The 80 is the limit handed to the splitter, so changing it changes how a long
			// description is broken into lines.
			List<TextComponent> decriptions = getMultilineDescription(80).stream()
					.map(d -> Component.text(d).color(NamedTextColor.WHITE))
					.toList();
			// lore replaces the whole lore list with these lines in chunk order.
			itemMeta.lore(decriptions);
			// Writing the meta back is the step that applies both the name and the lore; without
			// it the returned stack would keep its plain default meta.
			item.setItemMeta(itemMeta);
			return item;
		}

		/**
		 * Public, so other code can get the same wrapping; the result depends only on description
		 * and maxLength, with the splitting left entirely to the library call below.
		 */
		public List<String> getMultilineDescription(int maxLength) {
			// The separator list holds only a single space, so the text is broken at spaces; what
			// happens to a word longer than maxLength, or to a maxLength of zero or less, is up to
			// splitIntoChunks.
			return Ender.text.splitIntoChunks(description, maxLength, List.of(" "));
		}
	}

}
